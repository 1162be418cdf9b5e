package com.briberia.module.autopresetrecall.interfaces;

/**
 * Implemented by the automatic preset recall class. The GPI user configuration keys it would name
 * (dGpiConfigUser1..5) are spelt as literals where used, so it holds none.
 */
public interface GPIUserConfigConstants
{
}
