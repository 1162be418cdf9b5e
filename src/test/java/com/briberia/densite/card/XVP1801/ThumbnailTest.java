/*
 * Checks the thumbnail and line grabber path of a started service. Replies set their parameters,
 * and proxy sets produce the matching set commands. Settings kept under the token are sent as a
 * set command when a service with the same token starts. Card images reach the
 * ThumbnailMediaControl stream registered under the token, and line grabber data reaches the RTP
 * receiver registered as <token>-linegrabber. One test drives Thumbnail_LineGrabber_Param
 * directly: once images of one size have arrived, an image of another size must not replace them.
 */
package com.briberia.densite.card.XVP1801;

import static com.briberia.densite.card.XVP1801.HostTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.briberia.densite.card.XVP1801.service.XVP1801Service;
import com.briberia.densite.core.streaming.ThumbnailMediaControl;
import com.briberia.icontrol.host.HostLauncher;
import com.briberia.module.lgthumb.Thumbnail_LineGrabber_Param;
import com.briberia.streaming.tools.MTRtpTransmitter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ThumbnailTest {

	/**
	 * Unique per instance; the settings file <token>.thumbnail is deleted after each test.
	 */
	private final String token = "thumb-" + System.nanoTime();

	@AfterEach
	void dropSavedSettings() {
		new File(token + ".thumbnail").delete();
	}

	private static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	@Test
	void thumbnailSettingsReachTheCardAndComeBackAtStart() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		host.command("card 1001 01 01 02 85 00");
		assertEquals(5, value(host, "vThumb_R"));

		// Against the reply, the third payload byte goes from 02 to 00, and the fourth is sent as
		// 05 where the reply had 85.
		host.proxy.setParameter("vThumb_Q", "SET", 0);
		assertEquals("1002 01 01 00 05 00", last(host, XVP1801Service.OPC_THUMB_SET));

		// The same token makes the new service send the kept settings at start, with no reply fed
		// in. Its third byte matches the card's reply, not the 00 set above.
		HostLauncher again = HostTestSupport.start("token=" + token);
		assertEquals("1002 01 01 02 05 00", last(again, XVP1801Service.OPC_THUMB_SET));
	}

	@Test
	void cardImagesReachTheStreamWithTheFormatsAspect() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		host.command("card 2602 00 01");
		host.command("card 1001 01 01 01 05 00");
		// The thumbnail reply makes the service request an image.
		assertNotNull(lastCommand(host, XVP1801Service.OPC_THUMB_REQUEST));
		Thread.sleep(200); // the new aspect ratio is applied off the reply's thread
		// setAspectRatio drops the latest image, so several frames are sent to keep one made with
		// the new ratio. The width is round(88 × ratio), and 80 needs a ratio of about 0.91.
		for (int i = 0; i < 3; i++)
			host.card.reply(XVP1801Service.OPC_THUMB_IMAGE, jpeg(88, 60));
		BufferedImage image = ThumbnailMediaControl.getStream(token).getImage();
		assertEquals(80, image.getWidth());
		assertEquals(60, image.getHeight());
	}

	@Test
	void lineGrabberSettingsAndDataStream() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		List<byte[]> received = new ArrayList<byte[]>();
		// Copies the len bytes from off, so each entry holds one delivery.
		MTRtpTransmitter.addReceiver(token + "-linegrabber", (data, off, len) -> received.add(java.util.Arrays.copyOfRange(data, off, off + len)));

		host.command("card 1005 00 15 01 03");
		assertEquals(1, value(host, "vLineGrab_E"));
		// The key is one below the byte: 15 hex is 21 and shows as 20.
		assertEquals(20, value(host, "vLineGrab_L"));
		assertEquals(1, value(host, "vLineGrab_F"));
		assertEquals(3, value(host, "vLineGrab_R"));

		// 99 goes out as 64 hex, 100, by the same offset of one.
		host.proxy.setParameter("vLineGrab_L", "SET", 99);
		assertEquals("1006 00 64 01 03", last(host, 0x1006));
		// The line byte is 15 again, not 64, so each set is built from the last reply and not from
		// the previous set.
		host.proxy.setParameter("vLineGrab_F", "SET", 0);
		assertEquals("1006 00 15 00 03", last(host, 0x1006));

		host.command("card 1007 AA BB");
		// The data arrives with two bytes, 80 00, in front of the card's payload.
		assertArrayEquals(new byte[] { (byte) 0x80, 0, (byte) 0xAA, (byte) 0xBB }, received.get(0));
	}

	@Test
	void lineGrabberThumbnailsOfAnotherSizeAreDroppedOnceLocked() throws Exception {
		// The first key names the thumbnail stream, as getStream("lock-th") below shows.
		Thumbnail_LineGrabber_Param param = (Thumbnail_LineGrabber_Param) Thumbnail_LineGrabber_Param.create(
				Thumbnail_LineGrabber_Param.LG_MODE_VCP, null, null, null, new String[] { "lock-th", "lock-lg" });
		ThumbnailMediaControl stream = ThumbnailMediaControl.getStream("lock-th");
		// The stream ignores frames until it is started.
		stream.setStarted(true);
		// With the stream's default aspect ratio of 1.0 the width stays 40. The later 64-wide
		// frame must then be dropped, leaving 40.
		for (int i = 0; i < 4; i++)
			param.setThumbnailData(jpeg(40, 30));
		assertEquals(40, stream.getImage().getWidth());
		param.setThumbnailData(jpeg(64, 30));
		assertEquals(40, stream.getImage().getWidth());
	}

	@Test
	void shortLineGrabberReplyLeavesTheNextOneRead() throws Exception {
		HostLauncher host = HostTestSupport.start("token=" + token);
		// A reply missing its last two bytes must not stop the next full reply from being read.
		host.command("card 1005 00 15");
		host.command("card 1005 00 15 01 03");
		assertEquals(20, value(host, "vLineGrab_L"));
	}
}
