package com.briberia.densite.card.XVP1801;

import com.briberia.densite.core.common.MTDensiteCommand;
import com.briberia.icontrol.beans.MTBean;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.icontrol.service.MTParameter;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/** Starts the program as the launcher does, headless, reads what the card received and finds the panel's parts. */
public class HostTestSupport {

	public static HostLauncher start(String... settings) throws Exception {
		Properties p = new Properties();
		for (String s : settings)
			p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
		return new HostLauncher(p, new PrintStream(new ByteArrayOutputStream()), false);
	}

	/** The last command the card received with this opcode. */
	public static MTDensiteCommand lastCommand(HostLauncher host, int opcode) {
		List<MTDensiteCommand> received = host.card.getReceived();
		for (int i = received.size() - 1; i >= 0; i--)
			if (received.get(i).opcode == opcode)
				return received.get(i);
		return null;
	}

	/** The last command the card received with this opcode, as text ("null" where none). */
	public static String last(HostLauncher host, int opcode) {
		return String.valueOf(lastCommand(host, opcode));
	}

	/** The value of the parameter, read through the proxy. */
	public static Object value(HostLauncher host, String key) throws Exception {
		return ((MTParameter) host.proxy.getParameter(key)).getValue();
	}

	/** The value of a field the object's class declares, private or not. */
	public static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The components of a type under the container, in the order they were added. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** The first bean of the type under the container bound to key. */
	public static <T extends MTBean> T bean(Container c, Class<T> type, String key) {
		for (T b : all(c, type))
			if (key.equals(b.getParameterID()))
				return b;
		return null;
	}

	/** The first button under the container with this text. */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}

	/** The texts the container shows in labels and fields. */
	public static List<String> texts(Container c) {
		List<String> texts = new ArrayList<String>();
		for (Component child : all(c, Component.class))
			if (child instanceof JLabel)
				texts.add(((JLabel) child).getText());
			else if (child instanceof JTextComponent)
				texts.add(((JTextComponent) child).getText());
		return texts;
	}

	interface Action {
		void run() throws Exception;
	}

	/** The messages of the warnings and errors logged while the action runs. */
	public static List<String> logged(Action action) throws Exception {
		final List<String> logged = new ArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				if (e.getLevel().isGreaterOrEqual(Level.WARN))
					logged.add(e.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getRootLogger().addAppender(appender);
		try {
			action.run();
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		return logged;
	}
}
