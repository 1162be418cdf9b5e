package com.briberia.module.autopresetrecall.interfaces;

/**
 * Implemented by the automatic preset recall class and its panel. They spell their keys
 * (dAutoPreset*, aAutoPreset*) as literals and declare their own constants, so it holds none.
 */
public interface AutomaticPresetRecallConstants
{
}
