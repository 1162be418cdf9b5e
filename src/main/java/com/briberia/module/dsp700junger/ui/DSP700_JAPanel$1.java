/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.briberia.module.dsp700junger.ui;

class DSP700_JAPanel$1 {}
