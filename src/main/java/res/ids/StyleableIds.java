/*
 * Declares fixed int tables and nothing else. Within each array the values rise strictly, with no
 * repeats, and each value lies either below 17000000 (lower band) or above 2130000000 (upper
 * band), so every lower-band value comes before the upper-band ones. Several values recur across
 * arrays, but each array is its own object, so editing one never changes another. final fixes only
 * which array a field names: its elements can still be overwritten, and every reader shares that
 * one array.
 */
package res.ids;

public final class StyleableIds {

    /**
     * Three consecutive upper-band values and no lower-band one.
     */
    public static final int[] attrSetA = new int[] {
                    2130969259, 2130969260, 2130969261
    };

    /**
     * 24 entries, three lower-band then 21 upper-band; its first five values are also the first
     * five of attrSetCapA.
     */
    public static final int[] attrSetB = new int[] {
                    16843039, 16843040, 16843840, 2130968655, 2130968680,
                    2130968681, 2130968682, 2130968683, 2130968684, 2130968686,
                    2130968687, 2130968688, 2130968689, 2130969092, 2130969294,
                    2130969295, 2130969296, 2130969430, 2130969432, 2130969433,
                    2130969437, 2130969501, 2130969509, 2130969513
    };

    /**
     * One of six single-entry tables, along with attrSetI, attrSetW, attrSetX, attrSetY and
     * attrSetCapD.
     */
    public static final int[] attrSetC = new int[] {2130968742};

    /**
     * 42 entries, seven lower-band then 35 upper-band; it opens with the same value as attrSetT
     * and attrSetCapF.
     */
    public static final int[] attrSetD = new int[] {
                    16842804, 16842901, 16842904, 16842923, 16843039,
                    16843087, 16843237, 2130968751, 2130968752, 2130968756,
                    2130968757, 2130968760, 2130968761, 2130968762, 2130968764,
                    2130968765, 2130968766, 2130968767, 2130968768, 2130968769,
                    2130968770, 2130968775, 2130968776, 2130968777, 2130968779,
                    2130968788, 2130968789, 2130968790, 2130968791, 2130968792,
                    2130968793, 2130968794, 2130968994, 2130969103, 2130969117,
                    2130969121, 2130969484, 2130969501, 2130969509, 2130969522,
                    2130969673, 2130969683
    };

    /**
     * Two upper-band values, three apart.
     */
    public static final int[] attrSetE = new int[] {2130968784, 2130968787};

    /**
     * Its middle value is the only entry of attrSetW.
     */
    public static final int[] attrSetF =
            new int[] {2130968785, 2130969325, 2130969500};

    /**
     * attrSetI holds just the first of these two values.
     */
    public static final int[] attrSetG = new int[] {2130968678, 2130968679};

    /**
     * 17 entries, one lower-band then 16 upper-band, with the attrSetR pair side by side in the
     * same order.
     */
    public static final int[] attrSetH = new int[] {
                    16842766, 2130968655, 2130968656, 2130968690, 2130968978,
                    2130968994, 2130969031, 2130969032, 2130969103, 2130969115,
                    2130969349, 2130969466, 2130969484, 2130969501, 2130969509,
                    2130969522, 2130969772
    };

    /**
     * The same value as the first entry of attrSetG, held in a separate array.
     */
    public static final int[] attrSetI = new int[] {2130968678};

    /**
     * Two lower-band values followed by one upper-band value.
     */
    public static final int[] attrSetJ =
            new int[] {16843017, 16843264, 2130969089};

    /**
     * Seven entries: two lower-band, then five upper-band ending in a run of four consecutive
     * values.
     */
    public static final int[] attrSetK = new int[] {
                    16843296, 16843916, 2130968970, 2130969530, 2130969531,
                    2130969532, 2130969533
    };

    /**
     * 22 entries, six lower-band then 16 upper-band; its run of four consecutive lower-band values
     * also opens attrSetO.
     */
    public static final int[] attrSetL = new int[] {
                    16842964, 16843191, 16843192, 16843193, 16843194,
                    16843237, 2130968655, 2130968656, 2130968901, 2130968978,
                    2130969116, 2130969118, 2130969119, 2130969120, 2130969122,
                    2130969123, 2130969484, 2130969501, 2130969509, 2130969569,
                    2130969570, 2130969728
    };

    /**
     * Four entries, one lower-band.
     */
    public static final int[] attrSetM = new int[] {
                    16842766, 2130968749, 2130969499, 2130969536
    };

    /**
     * 11 entries, one lower-band, ending in three consecutive values.
     */
    public static final int[] attrSetN = new int[] {
                    16843277, 2130968655, 2130968927, 2130968928, 2130968929,
                    2130968930, 2130969417, 2130969473, 2130969798, 2130969799,
                    2130969800
    };

    /**
     * Ten entries, four lower-band then six upper-band.
     */
    public static final int[] attrSetO = new int[] {
                    16843191, 16843192, 16843193, 16843194, 2130969144,
                    2130969156, 2130969157, 2130969164, 2130969165, 2130969170
    };

    /**
     * 11 entries, one lower-band; attrSetQ repeats its sixth and last values.
     */
    public static final int[] attrSetP = new int[] {
                    16843015, 2130968715, 2130968717, 2130968719, 2130968720,
                    2130968725, 2130968743, 2130968758, 2130968995, 2130969002,
                    2130969774
    };

    /**
     * Both values also appear in attrSetP, in the same order.
     */
    public static final int[] attrSetQ =
            new int[] {2130968725, 2130969774};

    /**
     * This pair also appears, side by side and in this order, in attrSetB, attrSetD, attrSetH,
     * attrSetL, attrSetV, attrSetCapA, attrSetCapB and attrSetCapE; a change here does not reach
     * those arrays.
     */
    public static final int[] attrSetR =
            new int[] {2130969501, 2130969509};

    /**
     * Shares its last two values with attrSetT; only the first entries differ.
     */
    public static final int[] attrSetS =
            new int[] {16843958, 16844159, 2130969267};

    public static final int[] attrSetT =
            new int[] {16842804, 16844159, 2130969267};

    /**
     * Five entries, all upper-band.
     */
    public static final int[] attrSetU = new int[] {
                    2130969287, 2130969289, 2130969411, 2130969578, 2130969714
    };

    /**
     * 36 entries, four lower-band then 32 upper-band.
     */
    public static final int[] attrSetV = new int[] {
                    16842931, 16842964, 16842973, 16843039, 2130968693,
                    2130968949, 2130968950, 2130968968, 2130968978, 2130969096,
                    2130969143, 2130969145, 2130969147, 2130969148, 2130969149,
                    2130969150, 2130969155, 2130969156, 2130969157, 2130969158,
                    2130969159, 2130969160, 2130969161, 2130969162, 2130969166,
                    2130969168, 2130969170, 2130969171, 2130969356, 2130969501,
                    2130969509, 2130969572, 2130969573, 2130969574, 2130969575,
                    2130969737
    };

    public static final int[] attrSetW = new int[] {2130969325};

    public static final int[] attrSetX = new int[] {2130969137};

    public static final int[] attrSetY = new int[] {2130968685};

    /**
     * Ten upper-band values in two runs of five consecutive values, with one value skipped between
     * the runs.
     */
    public static final int[] attrSetZ = new int[] {
                    2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
                    2130968902, 2130968903, 2130968904, 2130968905, 2130968906
    };

    /**
     * Eight entries: the first five of attrSetB followed by three more.
     */
    public static final int[] attrSetCapA = new int[] {
                    16843039, 16843040, 16843840, 2130968655, 2130968680,
                    2130968895, 2130969501, 2130969509
    };

    /**
     * Ten entries, one lower-band then nine upper-band.
     */
    public static final int[] attrSetCapB = new int[] {
                    16843039, 2130968610, 2130968629, 2130968652, 2130968655,
                    2130968656, 2130968978, 2130969345, 2130969501, 2130969509
    };

    /**
     * 16 entries, 12 lower-band then four upper-band.
     */
    public static final int[] attrSetCapC = new int[] {
                    16842901, 16842902, 16842903, 16842904, 16842906,
                    16842907, 16843105, 16843106, 16843107, 16843108,
                    16843692, 16844165, 2130969076, 2130969085, 2130969633,
                    2130969682
    };

    public static final int[] attrSetCapD = new int[] {2130969677};

    /**
     * The largest table, with 74 entries: seven lower-band then 67 upper-band.
     */
    public static final int[] attrSetCapE = new int[] {
                    16842766, 16842906, 16843039, 16843071, 16843088,
                    16843095, 16843098, 2130968698, 2130968699, 2130968700,
                    2130968701, 2130968702, 2130968703, 2130968704, 2130968705,
                    2130968706, 2130968707, 2130968708, 2130968907, 2130968908,
                    2130968909, 2130968910, 2130968911, 2130968912, 2130968915,
                    2130968916, 2130968984, 2130968985, 2130968986, 2130968987,
                    2130968988, 2130968989, 2130968990, 2130968991, 2130968996,
                    2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
                    2130969003, 2130969004, 2130969007, 2130969098, 2130969099,
                    2130969100, 2130969101, 2130969107, 2130969108, 2130969109,
                    2130969110, 2130969441, 2130969442, 2130969443, 2130969444,
                    2130969445, 2130969454, 2130969455, 2130969456, 2130969462,
                    2130969463, 2130969464, 2130969501, 2130969509, 2130969550,
                    2130969551, 2130969552, 2130969553, 2130969554, 2130969555,
                    2130969556, 2130969582, 2130969583, 2130969584
    };

    /**
     * Three entries, one lower-band; its first value also opens attrSetD and attrSetT.
     */
    public static final int[] attrSetCapF =
            new int[] {16842804, 2130968992, 2130968993};
}
