// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.icontrol.beans;

import com.briberia.icontrol.service.MTSliderInfo;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A horizontal slider over the slider info's range (in steps), with the value and unit beside it.
 * The parameter's value is the slider's position, counted in steps from the info's minimum (the
 * modules publish and take positions: a -96..12 dB slider in 0.5 dB steps shows 0 dB at 192);
 * letting go of the slider sends the position (an Integer).
 */
public class MTSliderH extends MTBean {
	private static final long serialVersionUID = 1L;

	protected final JSlider slider = new JSlider(SwingConstants.HORIZONTAL, 0, 0, 0);
	protected final JLabel valueLabel = new JLabel();
	protected final JPanel sliderPanel = new JPanel(new BorderLayout());
	private boolean showNominal = true;

	public MTSliderH() {
		sliderPanel.add(slider, BorderLayout.CENTER);
		sliderPanel.add(valueLabel, BorderLayout.EAST);
		valueLabel.setFont(MTBeanConstants.fnt10);
		setControl(sliderPanel);
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				swingSliderStateChanged(e);
			}
		});
	}

	/** The slider moved: shows the value, and sends it once the slider is let go. */
	public void swingSliderStateChanged(ChangeEvent e) {
		if (updating)
			return;
		valueLabel.setText(format(sliderValue(), sliderInfo()));
		if (!slider.getValueIsAdjusting())
			send(Integer.valueOf(slider.getValue()));
	}

	/** Whether the nominal value is marked on the slider. */
	public void showNominal(boolean show) {
		showNominal = show;
		showInfo();
	}

	/** The panel holding the slider and its value. */
	public JPanel getSliderComponentPanel() {
		return sliderPanel;
	}

	private MTSliderInfo sliderInfo() {
		return info instanceof MTSliderInfo ? (MTSliderInfo) info : null;
	}

	private double step() {
		MTSliderInfo s = sliderInfo();
		return s != null && s.step > 0 ? s.step : 1;
	}

	private double sliderValue() {
		MTSliderInfo s = sliderInfo();
		return (s != null ? s.min : 0) + slider.getValue() * step();
	}

	/** A number as the slider info shows it: as many decimals as the step has, then the unit. */
	static String format(double v, MTSliderInfo s) {
		String text;
		double step = s != null && s.step > 0 ? s.step : 1;
		if (step == Math.rint(step) && v == Math.rint(v))
			text = String.valueOf((long) v);
		else {
			int decimals = Math.max(1, (int) Math.ceil(-Math.log10(step - Math.floor(step) > 0 ? step - Math.floor(step) : step)));
			text = String.format("%." + decimals + "f", v);
		}
		return s != null && s.unit != null && s.unit.length() > 0 ? text + " " + s.unit : text;
	}

	protected void showInfo() {
		MTSliderInfo s = sliderInfo();
		if (s == null)
			return;
		slider.setMaximum((int) Math.round((s.max - s.min) / step()));
		slider.setToolTipText(showNominal ? "nominal " + format(s.nominal, s) : null);
	}

	protected void showValue() {
		if (!(value instanceof Number))
			return;
		slider.setValue(((Number) value).intValue());
		valueLabel.setText(format(sliderValue(), sliderInfo()));
	}

	public JSlider getSlider() {
		return slider;
	}
}
