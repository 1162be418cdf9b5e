/*
 * Extends the generic module contract with setters for string tokens, three integer rates, byte
 * data, a raw info Map, a label and tag pair and a format, plus one byte-array getter.
 */
package com.briberia.module.ralm.interfaces;

import com.briberia.module.api.GenericParamInterface;

import java.util.Map;

public interface RALMInterface extends GenericParamInterface
{

	public	void	setAudioTokens(String [] tokens); 
    public	void	setRefreshRates(int hfRate, int pmRate, int vuRate);
	public	void	setData(byte [] data);
	public	void	almData(byte [] data);
	public	void	initInfo(Map info);
	public	byte []	getMeterConfigBytes(); 
	public  void    setMeterFreq(String label, Object tag);
	public	void	setVideoFormat(int format);
}
