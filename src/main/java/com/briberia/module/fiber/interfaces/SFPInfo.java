/*
 * Holds one entry of the SFPModuleSpecs table: an id, a type code, a display name and two
 * wavelength strings.
 */
package com.briberia.module.fiber.interfaces;

class SFPInfo {
    int id;
    int type;
    String name;
    String wavelength1;
    String wavelength2;


	/**
	 * The short form stores empty wavelengths, which the wavelength getters report as N/A.
	 */
	SFPInfo(int id, int type, String name) {
	    this.id = id;
        this.type = type;
        this.name = name;
        this.wavelength1 = "";
        this.wavelength2 = "";
    }


    SFPInfo(int id, int type, String name, String wavelength1, String wavelength2) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.wavelength1 = wavelength1;
        this.wavelength2 = wavelength2;
    }
}
