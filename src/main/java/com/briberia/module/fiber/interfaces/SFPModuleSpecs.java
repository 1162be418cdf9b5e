/*
 * Maps SFP part numbers and short codes to a type code, a display name and one or two wavelength
 * strings, and turns numeric module IDs from two separate ID schemes into those same type codes.
 * The static initializer fills the lookup table once. For any unlisted key, getSpecs falls back to
 * the UNKNOWN entry, and getName, getType and both wavelength getters read through getSpecs. The
 * type codes then drive per-channel answers: getShortType gives an R or T label, and
 * isChannelPresent decides whether channel 2 exists, which it does only for dual and bidirectional
 * types.
 */
package com.briberia.module.fiber.interfaces;

import static com.briberia.module.fiber.interfaces.SFPInfoConstants.TXT_SFP_NOT_AVAILABLE;
import static com.briberia.module.fiber.interfaces.SFPInfoConstants.TXT_SFP_UNKNOWN;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains information on fiber module types
 */
public class SFPModuleSpecs {
	/**
	 * This value lies outside the 0 to 6 range of the type codes below. getShortType returns an
	 * empty string for it, and isModulePresent counts it as present.
	 */
	public static final int SFP_NOT_INITIALIZED = -1;

	/**
	 * Type codes 0 to 6, which also give the row order of the channel-label tables in
	 * SFPInfoConstants.
	 */
	public static final int SFP_ABSENT = 0;
    public static final int SFP_NOT_SUPPORTED = 1;
    public static final int SFP_SINGLE_RX = 2;
    public static final int SFP_SINGLE_TX = 3;
    public static final int SFP_DUAL_TX = 4;
    public static final int SFP_DUAL_RX = 5;
    public static final int SFP_BIDIRECTIONAL = 6;

    public static final int CH1 = 0;
    public static final int CH2 = 1;

    /**
     * Keyed by the exact part number string or short code, filled by the static initializer and
     * read through getSpecs. Keys are case- and hyphen-sensitive, which is why many parts appear
     * both with and without hyphens.
     */
    public static final Map<String, SFPInfo> SFP_MODULE_SPECS = new HashMap<>();

    static {
        // Runs once when the class is initialized, so the table, including the UNKNOWN fallback,
        // is filled before any static method of this class is called.
        initSFPModuleSpecs();
    }

    /**
     * Calling this again re-puts the same keys, and each put replaces the existing entry with an
     * equal one, so the map size stays the same.
     */
    static void initSFPModuleSpecs() {
        // The N/A entry uses SFP_ABSENT for both id and type and has empty wavelengths.
        SFP_MODULE_SPECS.put(TXT_SFP_NOT_AVAILABLE, new SFPInfo(SFP_ABSENT, SFP_ABSENT, "NO SFP"));
        // Fallback entry that getSpecs returns for any unlisted key. Its empty wavelengths make
        // both wavelength getters answer N/A, and getType answers 1 for it.
        SFP_MODULE_SPECS.put(TXT_SFP_UNKNOWN, new SFPInfo(1, SFP_NOT_SUPPORTED, "NOT SUPPORTED"));

        //Single RX
        SFP_MODULE_SPECS.put("SPS-9110VW-1RG", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        // Single RX entries leave wavelength2 empty, so getWavelength2 answers N/A for them.
        SFP_MODULE_SPECS.put("SPS-9116VW-1RG", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        SFP_MODULE_SPECS.put("GO2910-CM", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        SFP_MODULE_SPECS.put("GO2910CM", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        SFP_MODULE_SPECS.put("GO2917-CM", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        SFP_MODULE_SPECS.put("GO2917CM", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));
        // Short codes such as R map to an entry equal to the one stored for the full part numbers
        // above.
        SFP_MODULE_SPECS.put("R", new SFPInfo(0, SFP_SINGLE_RX, "SFP-R-LC", "1260-1620", ""));

        SFP_MODULE_SPECS.put("SPS-9380VW-1RG", new SFPInfo(0, SFP_SINGLE_RX, "SFP-RH-LC", "1260-1620", ""));
        SFP_MODULE_SPECS.put("RH", new SFPInfo(0, SFP_SINGLE_RX, "SFP-RH-LC", "1260-1620", ""));

        //Dual RX
        SFP_MODULE_SPECS.put("SPS-9110VW-2RG", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("SPS-9116VW-2RG", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("GO2920-CM", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("GO2920CM", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("GO2927-CM", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("GO2927CM", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("RR", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-LC", "1260-1620", "1260-1620"));

        SFP_MODULE_SPECS.put("SPS-9380VW-2RG", new SFPInfo(0, SFP_DUAL_RX, "SFP-RHRH-LC", "1260-1620", "1260-1620"));
        SFP_MODULE_SPECS.put("RHRH", new SFPInfo(0, SFP_DUAL_RX, "SFP-RHRH-LC", "1260-1620", "1260-1620"));

        // Unlike the range entries above, this dual RX type carries the fixed values 1310 and 1550
        // in wavelength1 and wavelength2.
        SFP_MODULE_SPECS.put("SPB-9110VW-R3R5G", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-W-LC", "1310", "1550"));
        SFP_MODULE_SPECS.put("RR-W", new SFPInfo(0, SFP_DUAL_RX, "SFP-RR-W-LC", "1310", "1550"));

        //Bidirectional
        SFP_MODULE_SPECS.put("SPS-9116VW-1T1RG", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("RT-S13", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("SPS-9110VW-1T1RG", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("GO2921-31CM", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("GO292131CM", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("GO2921B31CM", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("GO2929-31CM", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        SFP_MODULE_SPECS.put("GO292931CM", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));
        // RT-S13 was already put above. This put replaces it with an equal entry, so the map holds
        // one RT-S13 key.
        SFP_MODULE_SPECS.put("RT-S13", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-S13-LC", "1260-1620", "1310"));

        SFP_MODULE_SPECS.put("SPB-9110LVW-T3R5G", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-W13-LC", "1310", "1550"));
        SFP_MODULE_SPECS.put("RT-W13", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-W13-LC", "1310", "1550"));

        // W15 swaps the order used by W13: 1550 first, 1310 second.
        SFP_MODULE_SPECS.put("SPB-9110LVW-T5R3G", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-W15-LC", "1550", "1310"));
        SFP_MODULE_SPECS.put("RT-W15", new SFPInfo(0, SFP_BIDIRECTIONAL, "SFP-RT-W15-LC", "1550", "1310"));

        //Single TX
        SFP_MODULE_SPECS.put("SPS-9110VW-1TG", new SFPInfo(0, SFP_SINGLE_TX, "SFP-T-S13-LC", "1310", ""));
        // Single TX entries also leave wavelength2 empty.
        SFP_MODULE_SPECS.put("GO2912-31CM",new SFPInfo(0,SFP_SINGLE_TX,"SFP-T-S13-LC","1310",""));
        SFP_MODULE_SPECS.put("GO291231CM",new SFPInfo(0,SFP_SINGLE_TX,"SFP-T-S13-LC","1310",""));
        SFP_MODULE_SPECS.put("GO2918-31CM",new SFPInfo(0,SFP_SINGLE_TX,"SFP-T-S13-LC","1310",""));
        SFP_MODULE_SPECS.put("GO291831CM",new SFPInfo(0,SFP_SINGLE_TX,"SFP-T-S13-LC","1310",""));
        SFP_MODULE_SPECS.put("T-S13",new SFPInfo(0,SFP_SINGLE_TX,"SFP-T-S13-LC","1310",""));

        //Dual TX, colored
        SFP_MODULE_SPECS.put("SPS9350VWC27C29G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C27C29-LC", "1291", "1271"));
        // In these colored dual TX entries, wavelength1 is the larger value; for example, C27C29
        // stores 1291 then 1271, and each pair is 40 above the previous pair.
        SFP_MODULE_SPECS.put("SPS9350VWC31C33G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("SPS9350VWC35C37G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("SPS9350VWC39C41G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("SPS9350VWC43C45G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("SPS9350VWC47C49G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("SPS9350VWC51C53G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("SPS9350VWC55C57G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("SPS9350VWC59C61G", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C59C61-LC", "1611", "1591"));

        // The same nine wavelength pairs repeat under hyphenated GO2953 numbers, unhyphenated
        // GO2953 numbers and THTH short codes, all with the SFP-THTH names.
        SFP_MODULE_SPECS.put("GO2953-2729CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C27C29-LC", "1291", "1271"));
        SFP_MODULE_SPECS.put("GO2953-3133CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("GO2953-3537CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("GO2953-3941CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("GO2953-4345CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("GO2953-4749CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("GO2953-5153CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("GO2953-5557CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("GO2953-5961CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C59C61-LC", "1611", "1591"));

        SFP_MODULE_SPECS.put("GO29532729CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C27C29-LC", "1291", "1271"));
        SFP_MODULE_SPECS.put("GO29533133CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("GO29533537CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("GO29533941CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("GO29534345CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("GO29534749CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("GO29535153CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("GO29535557CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("GO29535961CH", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C59C61-LC", "1611", "1591"));

        SFP_MODULE_SPECS.put("THTH-C27C29", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C27C29-LC", "1291", "1271"));
        SFP_MODULE_SPECS.put("THTH-C31C33", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("THTH-C35C37", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("THTH-C39C41", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("THTH-C43C45", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("THTH-C47C49", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("THTH-C51C53", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("THTH-C55C57", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("THTH-C59C61", new SFPInfo(0, SFP_DUAL_TX, "SFP-THTH-C59C61-LC", "1611", "1591"));

        // The SPS9310 parts and TT short codes use the same nine pairs but the SFP-TT names.
        SFP_MODULE_SPECS.put("SPS9310VWC27C29G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C27C29-LC", "1291", "1271"));
        SFP_MODULE_SPECS.put("SPS9310VWC31C33G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("SPS9310VWC35C37G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("SPS9310VWC39C41G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("SPS9310VWC43C45G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("SPS9310VWC47C49G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("SPS9310VWC51C53G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("SPS9310VWC55C57G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("SPS9310VWC59C61G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C59C61-LC", "1611", "1591"));

        SFP_MODULE_SPECS.put("TT-C27C29", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C27C29-LC", "1291", "1271"));
        SFP_MODULE_SPECS.put("TT-C31C33", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C31C33-LC", "1331", "1311"));
        SFP_MODULE_SPECS.put("TT-C35C37", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C35C37-LC", "1371", "1351"));
        SFP_MODULE_SPECS.put("TT-C39C41", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C39C41-LC", "1411", "1391"));
        SFP_MODULE_SPECS.put("TT-C43C45", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C43C45-LC", "1451", "1431"));
        SFP_MODULE_SPECS.put("TT-C47C49", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C47C49-LC", "1491", "1471"));
        SFP_MODULE_SPECS.put("TT-C51C53", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C51C53-LC", "1531", "1511"));
        SFP_MODULE_SPECS.put("TT-C55C57", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C55C57-LC", "1571", "1551"));
        SFP_MODULE_SPECS.put("TT-C59C61", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-C59C61-LC", "1611", "1591"));

        //Dual TX
        SFP_MODULE_SPECS.put("SPS-9110VW-2TG", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));
        // Both wavelengths are 1310 here, so the two channels carry equal values.
        SFP_MODULE_SPECS.put("GO2922-3131CM", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));
        SFP_MODULE_SPECS.put("GO29223131CM", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));
        SFP_MODULE_SPECS.put("GO2928-3131CM", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));
        SFP_MODULE_SPECS.put("GO29283131CM", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));
        SFP_MODULE_SPECS.put("TT-S13S13", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-S13S13-LC", "1310", "1310"));

        // This dual TX type holds 1310 and 1550, in that order.
        SFP_MODULE_SPECS.put("SPB-9110VW-T3T5G", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-W13W15-LC", "1310", "1550"));
        SFP_MODULE_SPECS.put("TT-W13W15", new SFPInfo(0, SFP_DUAL_TX, "SFP-TT-W13W15-LC", "1310", "1550"));
    }

    /**
     * An unlisted part number resolves to the UNKNOWN entry, giving NOT SUPPORTED. A null pn gets
     * the same result, because HashMap.get(null) finds nothing when no null key was put.
     */
    public static String getName(String pn) {
        SFPInfo info = getSpecs(pn);
        return info.name;
    }

    /**
     *
     * @param type : module type
     * @param channel
     * @return short name for the module type and channel
     */
    public static String getShortType(int type, int channel) {

        // Channel 1 answers R for every type whose first channel receives and T for TX-only types.
        // For example, SFP_BIDIRECTIONAL gives R here and T on channel 2. Codes outside 0 to 6 hit
        // the default case and return an empty string.
        if(channel == CH1) {
            switch (type) {
                case SFP_ABSENT:
                    return "NO SFP";
                case SFP_NOT_SUPPORTED:
                    return "NO SFP";
                case SFP_SINGLE_RX: case SFP_DUAL_RX: case SFP_BIDIRECTIONAL:
                    return "R";
                case SFP_SINGLE_TX: case SFP_DUAL_TX:
                    return "T";
                default:
                    return "";
            }
        }

        // Single-channel types have no second channel and return empty. A type code without a case
        // here skips the switch and reaches the final return.
        if(channel == CH2) {
            switch (type) {
                case SFP_ABSENT:
                    return "NO SFP";
                case SFP_NOT_SUPPORTED:
                    return "NO SFP";
                case SFP_SINGLE_RX: case SFP_SINGLE_TX:
                    return "";
                case SFP_DUAL_RX: 
                    return "R";
                case SFP_DUAL_TX: case SFP_BIDIRECTIONAL:
                    return "T";
            }
        }

        // Reached for a channel other than 0 or 1, and for channel 2 with an unmatched type.
        return "";
    }

    public static String getWavelength1(String pn) {
        SFPInfo info = getSpecs((pn));
        // An unlisted pn resolves to the UNKNOWN entry, whose wavelength is empty, so the result
        // is N/A.
        String nm = info.wavelength1;
        // An empty string marks a missing wavelength and is reported as N/A.
        if(nm.length() == 0) {
            nm = TXT_SFP_NOT_AVAILABLE;
        } else {
            nm.concat(" " + "nm");
        }

        return nm;
    }

    public static String getWavelength2(String pn) {
        SFPInfo info = getSpecs(pn);
        // Single RX and single TX entries store this wavelength empty, so they get N/A here.
        String nm = info.wavelength2;
        if(nm.length() == 0) {
            nm = TXT_SFP_NOT_AVAILABLE;
        } else {
            nm.concat(" " + "nm");
        }
        return nm;
    }

    public static int getType(String pn) {
        // Unlisted part numbers yield SFP_NOT_SUPPORTED (1) from the UNKNOWN entry.
        SFPInfo info = getSpecs((pn));
        return info.type;
    }


    /**
     * @param pn : Part number
     * @return : SFP Specs for given PN or UNKNOWN if PN is not listed
     */
    public static SFPInfo getSpecs(String pn) {
        // Exact-match lookup. A miss falls back to the UNKNOWN entry put by the static
        // initializer, so the result is non-null as long as that entry stays in the map.
        SFPInfo info = SFP_MODULE_SPECS.get(pn);

        if(info == null) {
            info = SFP_MODULE_SPECS.get(TXT_SFP_UNKNOWN);
        }
        return info;
    }

	// Maps a module ID reported by the hardware to one of the SFP type constants
	public static int geModuleType(int moduleID) {

	    // First ID scheme: 0x80 and 0x85 are bidirectional, 0x81 to 0x84 cover the other four
	    // module kinds, and anything unlisted is not supported.
	    if(moduleID==0x80 || moduleID==0x85) return SFPModuleSpecs.SFP_BIDIRECTIONAL;
	    if(moduleID==0x81) return SFPModuleSpecs.SFP_DUAL_TX;
	    // The literal 5 equals SFP_DUAL_RX, and the 3 below equals SFP_SINGLE_TX.
	    if(moduleID==0x82) return 5;
	    if(moduleID==0x83) return 3;
	    if(moduleID==0x84) return SFPModuleSpecs.SFP_SINGLE_RX;
	    // Here 0x00 means not supported, whereas in geModuleType_extended it means absent.
	    if(moduleID==0x00) return SFPModuleSpecs.SFP_NOT_SUPPORTED;
	    if(moduleID==0xFF) return SFPModuleSpecs.SFP_ABSENT;
	    return SFPModuleSpecs.SFP_NOT_SUPPORTED; // Unknown module
	}

    /**
     * Second ID scheme with small values. For example, 0x09 gives SFP_BIDIRECTIONAL (6) and 0x0A
     * gives SFP_DUAL_TX (4), while any ID not listed, 0xFF included, is not supported.
     */
    public static int geModuleType_extended(int moduleID) {
        if(moduleID==0x03 || moduleID==0x08  || moduleID==0x09) return SFPModuleSpecs.SFP_BIDIRECTIONAL;
        if(moduleID==0x01 || moduleID==0x06 || moduleID==0x0A || moduleID==0x0B) return SFPModuleSpecs.SFP_DUAL_TX;
        // The literal 5 is SFP_DUAL_RX, and the 3 below is SFP_SINGLE_TX.
        if(moduleID==0x02 || moduleID==0x07) return 5;
        if(moduleID==0x05) return 3;
        if(moduleID==0x04) return SFPModuleSpecs.SFP_SINGLE_RX;
        // In this scheme 0x00 means absent.
        if(moduleID==0x00) return SFPModuleSpecs.SFP_ABSENT;
        return SFPModuleSpecs.SFP_NOT_SUPPORTED;
    }


	public static boolean isModulePresent(int moduleType) {
		// Only the codes 0 and 1 count as missing. Any other int, including SFP_NOT_INITIALIZED,
		// counts as present.
		return (moduleType != SFPModuleSpecs.SFP_NOT_SUPPORTED) &&
				(moduleType != SFPModuleSpecs.SFP_ABSENT);
	}

	public static boolean isChannelPresent(int channel, int moduleType) {

		// Stays false for a channel other than CH1 or CH2.
		boolean isPresent = false;

		if(channel == SFPModuleSpecs.CH1) {
			isPresent = isModulePresent(moduleType);
		}

		else if(channel == SFPModuleSpecs.CH2) {
			// Channel 2 needs a present module of a dual or bidirectional type. For example,
			// SFP_SINGLE_RX (2) gives true on CH1 but false here, while SFP_BIDIRECTIONAL (6) is
			// true on both channels.
			isPresent = isModulePresent(moduleType) &&
					((moduleType == SFP_DUAL_TX)||
							(moduleType == SFP_DUAL_RX)||
							(moduleType == SFP_BIDIRECTIONAL));
		}

		return isPresent;
	}
}
