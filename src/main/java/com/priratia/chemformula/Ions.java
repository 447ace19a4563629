/*
 * Builds lookup tables of cation and anion names and symbols, indexed [row][column], where column
 * k holds the entries under the "Group k+1" heading, plus small string and number helpers.
 * initializeNullValues has to run before createCation and createAnion: it sets every slot to "",
 * and the create methods then overwrite only the listed ones. The getters return any slot as
 * stored, so unlisted slots read as "" instead of null.
 */
package com.priratia.chemformula;

import android.text.Html;
import android.text.Spanned;

import java.math.BigInteger;

public class Ions
{
    /**
     * 15 rows by 7 columns; columns with fewer entries leave their later rows unused, for example
     * column 0 fills only rows 0 to 9.
     */
    String[][] cationNames = new String[15][7];
    String[][] cationSymbols = new String[15][7];
    /**
     * 11 rows by 3 columns, in the same layout as the cation tables; column 0 is the only one that
     * fills all 11 rows.
     */
    String[][] anionNames = new String[11][3];
    String[][] anionSymbols = new String[11][3];

    public void initializeNullValues()
    {
        // Walks the table as a flat index: x / 7 is the row and x % 7 the column, so 105 = 15 × 7
        // covers every slot, and x = 10 reaches [1][3].
        for (int x = 0; x < 105; x++)
        {
            cationNames[x / 7][x % 7] = "";
        }

        // Same flat walk for the 11 × 3 anion table: 33 slots, and x = 10 gives [3][1].
        for (int x = 0; x < 33; x++)
        {
            anionNames[x / 3][x % 3] = "";
        }

        for (int x = 0; x < 105; x++)
        {
            cationSymbols[x / 7][x % 7] = "";
        }

        for (int x = 0; x < 33; x++)
        {
            anionSymbols[x / 3][x % 3] = "";
        }
    }

    public void createCation()
    {
        /* Group 1 ions */
        cationNames[0][0] = "lithium";
        cationNames[1][0] = "sodium";
        cationNames[2][0] = "potassium";
        cationNames[3][0] = "rubidium";
        cationNames[4][0] = "caesium";
        cationNames[5][0] = "francium";
        cationNames[6][0] = "ammonium";
        cationNames[7][0] = "copper(I)";
        cationNames[8][0] = "silver";
        cationNames[9][0] = "hydrogen";
        // Each symbol sits at the same [row][column] as its name above, so one index pair reads
        // both tables.
        cationSymbols[0][0] = "Li";
        cationSymbols[1][0] = "Na";
        cationSymbols[2][0] = "K";
        cationSymbols[3][0] = "Rb";
        cationSymbols[4][0] = "Cs";
        cationSymbols[5][0] = "Fr";
        cationSymbols[6][0] = "NH4";
        // Symbols repeat across columns, for example "Cu" at [7][0] and [8][1], so the column, not
        // the symbol, tells the variants apart.
        cationSymbols[7][0] = "Cu";
        cationSymbols[8][0] = "Ag";
        cationSymbols[9][0] = "H";

        /* Group 2 ions */
        cationNames[0][1] = "beryllium";
        cationNames[1][1] = "magnesium";
        cationNames[2][1] = "calcium";
        cationNames[3][1] = "strontium";
        cationNames[4][1] = "barium";
        cationNames[5][1] = "radium";
        cationNames[6][1] = "lead(II)";
        cationNames[7][1] = "zinc";
        cationNames[8][1] = "copper(II)";
        cationNames[9][1] = "iron(II)";
        cationNames[10][1] = "vanadium(II)";
        cationNames[11][1] = "chromium(II)";
        cationNames[12][1] = "manganese(II)";
        cationNames[13][1] = "cobalt(II)";
        cationNames[14][1] = "nickel(II)";
        cationSymbols[0][1] = "Be";
        cationSymbols[1][1] = "Mg";
        cationSymbols[2][1] = "Ca";
        cationSymbols[3][1] = "Sr";
        cationSymbols[4][1] = "Ba";
        cationSymbols[5][1] = "Ra";
        cationSymbols[6][1] = "Pb";
        cationSymbols[7][1] = "Zn";
        cationSymbols[8][1] = "Cu";
        cationSymbols[9][1] = "Fe";
        cationSymbols[10][1] = "V";
        cationSymbols[11][1] = "Cr";
        cationSymbols[12][1] = "Mn";
        cationSymbols[13][1] = "Co";
        cationSymbols[14][1] = "Ni";

        /* Group 3 ions */
        cationNames[0][2] = "boron";
        cationNames[1][2] = "aluminium";
        cationNames[2][2] = "gallium";
        cationNames[3][2] = "indium";
        cationNames[4][2] = "thallium";
        cationNames[5][2] = "iron(III)";
        cationNames[6][2] = "scandium(III)";
        cationNames[7][2] = "vanadium(III)";
        cationNames[8][2] = "chromium(III)";
        cationNames[9][2] = "manganese(III)";
        cationNames[10][2] = "cobalt(III)";
        cationSymbols[0][2] = "B";
        cationSymbols[1][2] = "Al";
        cationSymbols[2][2] = "Ga";
        cationSymbols[3][2] = "In";
        cationSymbols[4][2] = "Tl";
        cationSymbols[5][2] = "Fe";
        cationSymbols[6][2] = "Sc";
        cationSymbols[7][2] = "V";
        cationSymbols[8][2] = "Cr";
        cationSymbols[9][2] = "Mn";
        cationSymbols[10][2] = "Co";

        /* Group 4 ions */
        cationNames[0][3] = "titanium(IV)";
        cationNames[1][3] = "vanadium(IV)";
        cationNames[2][3] = "manganese(IV)";
        cationSymbols[0][3] = "Ti";
        cationSymbols[1][3] = "V";
        cationSymbols[2][3] = "Mn";

        /* Group 5 ions */
        cationNames[0][4] = "vanadium(V)";
        cationSymbols[0][4] = "V";

        /* Group 6 ions */
        cationNames[0][5] = "chromium(VI)";
        cationNames[1][5] = "manganese(VI)";
        cationSymbols[0][5] = "Cr";
        cationSymbols[1][5] = "Mn";

        /* Group 7 ions */
        cationNames[0][6] = "vanadium(VII)";
        cationSymbols[0][6] = "V";
    }

    public String getCationName(int sequence, int group)
    {
        // Returns the slot directly: "" for an unlisted slot once initializeNullValues has run,
        // null before that, and an ArrayIndexOutOfBoundsException for row 15 or column 7 and
        // beyond.
        return cationNames[sequence][group];
    }

    public String getCationSymbol(int sequence, int group)
    {
        return cationSymbols[sequence][group];
    }

    public void createAnion()
    {
        /* Group 1 ions */
        anionNames[0][0] = "fluoride";
        anionNames[1][0] = "chloride";
        anionNames[2][0] = "bromide";
        anionNames[3][0] = "iodide";
        anionNames[4][0] = "astatide";
        anionNames[5][0] = "hydride";
        anionNames[6][0] = "nitrate";
        anionNames[7][0] = "manganate(VII)";
        anionNames[8][0] = "hydroxide";
        anionNames[9][0] = "bicarbonate";
        anionNames[10][0] = "nitrite";
        anionSymbols[0][0] = "F";
        anionSymbols[1][0] = "Cl";
        anionSymbols[2][0] = "Br";
        anionSymbols[3][0] = "I";
        anionSymbols[4][0] = "At";
        // Hydride's "H" equals the hydrogen cation's symbol, so getException reports that pair as
        // contained.
        anionSymbols[5][0] = "H";
        anionSymbols[6][0] = "NO3";
        anionSymbols[7][0] = "MnO4";
        anionSymbols[8][0] = "OH";
        anionSymbols[9][0] = "HCO3";
        anionSymbols[10][0] = "NO2";

        /* Group 2 ions */
        anionNames[0][1] = "oxide";
        anionNames[1][1] = "sulfide";
        anionNames[2][1] = "selenide";
        anionNames[3][1] = "telluride";
        anionNames[4][1] = "polonide";
        anionNames[5][1] = "sulfate";
        anionNames[6][1] = "carbonate";
        anionNames[7][1] = "dichromate(VI)";
        anionNames[8][1] = "sulfite";
        anionSymbols[0][1] = "O";
        anionSymbols[1][1] = "S";
        anionSymbols[2][1] = "Se";
        anionSymbols[3][1] = "Te";
        anionSymbols[4][1] = "Po";
        anionSymbols[5][1] = "SO4";
        anionSymbols[6][1] = "CO3";
        anionSymbols[7][1] = "Cr2O7";
        anionSymbols[8][1] = "SO3";

        /* Group 3 ions */
        anionNames[0][2] = "nitride";
        anionNames[1][2] = "phosphide";
        anionNames[2][2] = "arsenide";
        anionNames[3][2] = "antimonide";
        anionNames[4][2] = "phosphate";
        anionSymbols[0][2] = "N";
        anionSymbols[1][2] = "P";
        anionSymbols[2][2] = "As";
        anionSymbols[3][2] = "Sb";
        anionSymbols[4][2] = "PO4";
    }

    public String getAnionName(int sequence, int group)
    {
        // Same direct lookup as the cation getters, bounded by 11 rows and 3 columns.
        return anionNames[sequence][group];
    }

    public String getAnionSymbol(int sequence, int group)
    {
        return anionSymbols[sequence][group];
    }

    /**
     * True when the anion symbol contains the cation symbol, for example "OH" contains "H" and
     * "MnO4" contains "Mn", so such pairs are never asked. "" is contained in every symbol, so an
     * empty cation slot always returns true.
     */
    public boolean getException(String cationSymbol, String anionSymbol)
    {
        // contains is case-sensitive: "Co" is not found in "CO3", while "Cr" is found in "Cr2O7".
        return anionSymbol.contains(cationSymbol);
    }

    public Spanned getSubscript(int number)
    {
        Spanned temp;
        switch (number)
        {
            // Each case wraps its digit in small subscript HTML, and Html.fromHtml turns those
            // tags into spans for styled text.
            case 2: temp = Html.fromHtml("<sub><small>2</small></sub>"); break;
            case 3: temp = Html.fromHtml("<sub><small>3</small></sub>"); break;
            case 4: temp = Html.fromHtml("<sub><small>4</small></sub>"); break;
            case 5: temp = Html.fromHtml("<sub><small>5</small></sub>"); break;
            case 6: temp = Html.fromHtml("<sub><small>6</small></sub>"); break;
            case 7: temp = Html.fromHtml("<sub><small>7</small></sub>"); break;
            // Any other number, including 0 or 1, falls back to the subscript 7 span.
            default: temp = Html.fromHtml("<sub><small>7</small></sub>");
        }
        return temp;
    }

    public int getNoOfCapitalLetters(String string)
    {
        int total = 0;
        // Counts upper-case characters in the whole string, for example "NH4" gives 2, "Cr2O7"
        // gives 2 and "Cl" gives 1.
        for (int x = string.length() - 1; x >= 0; x--)
        {
            if (Character.isUpperCase(string.charAt(x)))
            {
                total++;
            }
        }
        return total;
    }

    public int getHCF(int value1, int value2)
    {
        BigInteger bi1, bi2;
        bi1 = BigInteger.valueOf(value1);
        bi2 = BigInteger.valueOf(value2);
        // BigInteger.gcd works on absolute values and returns 0 only when both inputs are 0, so
        // getHCF(4, 6) is 2 and getHCF(3, 5) is 1.
        BigInteger gcd = bi1.gcd(bi2);
        return gcd.intValue();
    }
}
