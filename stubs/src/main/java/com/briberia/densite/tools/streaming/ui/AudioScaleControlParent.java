// Stand-in for the host control system's API (not part of the XVP1801 code): only the members the card's code uses.
package com.briberia.densite.tools.streaming.ui;

/** Holds the meters an AudioScaleControl edits: told when their scale or ballistics changed. */
public interface AudioScaleControlParent {
	/** The shared scale's ballistics changed: the meters draw again. */
	public void refreshScale();

	/** The operator chose another scale. */
	public void setAudioScaleIndex(int scaleIdx);
}
