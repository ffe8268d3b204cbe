/*
 * Removes every non-digit character from a phone string and then, based on how many digits remain,
 * adds spaces, parentheses and a hyphen. Separately, checkFormat tests a string against a pattern
 * in which '#' stands for any single digit.
 */
package br.com.taltavo.ssmapp.Utils;

public class FormatPhoneNumber {

    private final int COUNTRYCODE_CELULARNUMBER_LEN = 13;
    private final int COUNTRYCODE_NUMBER_LEN = 12;

    private final int AREACODE_CELULARNUMBER_LEN = 11;
    private final int AREACODE_NUMBER_LEN = 10;

    private final int CELULARNUMBER_LEN = 9;
    private final int NUMBER_LEN = 8;

    private final char NUMERIC_MARKER = '#';

    /**
     * Keeps only the ASCII digits, in their original order. For example, "(11) 3456-7890" becomes
     * "1134567890". A null argument throws at number.length().
     */
    private String preparePhoneNumber(String number)
    {
        String auxNum = "";

        for (int i = 0; i < number.length(); i++)
        {
            char ch = number.charAt(i);

            if (ch >= '0' && ch <= '9')
                auxNum += ch;
        }

        return auxNum;
    }

    /**
     * The branch is chosen by the digit count alone. For example, the 13 digits "5511987654321"
     * give "55" + " (" + "11" + ") " + "98765" + "-" + "4321" = "55 (11) 98765-4321". Any length
     * other than 8 to 13 returns the bare digits with no punctuation.
     */
    public String doFormat(String vNumber)
    {
        String digits = preparePhoneNumber(vNumber);
        String auxNum = digits;

        if (digits.length() == COUNTRYCODE_CELULARNUMBER_LEN)
        {
            auxNum = digits.substring(0, 2) + " (";
            auxNum = auxNum + digits.substring(2, 4) + ") ";
            auxNum = auxNum + digits.substring(4, 9) + "-";
            auxNum = auxNum + digits.substring(9);
        }
        else
        if (digits.length() == COUNTRYCODE_NUMBER_LEN)
        {
            auxNum = digits.substring(0, 2) + " (";
            auxNum = auxNum + digits.substring(2, 4) + ") ";
            auxNum = auxNum + digits.substring(4, 8) + "-";
            auxNum = auxNum + digits.substring(8);
        }
        else
        if (digits.length() == AREACODE_CELULARNUMBER_LEN)
        {
            auxNum = "(" + digits.substring(0, 2) + ") ";
            auxNum = auxNum + digits.substring(2, 7) + "-";
            auxNum = auxNum + digits.substring(7);
        }
        else
        if (digits.length() == AREACODE_NUMBER_LEN)
        {
            auxNum = "(" + digits.substring(0, 2) + ") ";
            auxNum = auxNum + digits.substring(2, 6) + "-";
            auxNum = auxNum + digits.substring(6);
        }
        else
        if (digits.length() == CELULARNUMBER_LEN)
        {
            auxNum = digits.substring(0, 5) + "-";
            auxNum = auxNum + digits.substring(5);
        }
        else
        if (digits.length() == NUMBER_LEN)
        {
            auxNum = digits.substring(0, 4) + "-";
            auxNum = auxNum + digits.substring(4);
        }

        return auxNum;
    }

    /**
     * The lengths must match exactly before any character is checked. For example, "(11)
     * 3456-7890" against "(##) ####-####" gives true, and "(11) 3456-789" gives false on length.
     */
    public boolean checkFormat(String vNumber, String format)
    {

        int diff = vNumber.length() - format.length();

        if (diff != 0)
            return false;

        for (int i = 0; i < format.length(); i++)
        {
            char ch = vNumber.charAt(i);
            char chFormat = format.charAt(i);

            // Any character other than '#' in the pattern must appear literally at the same
            // position.
            if (chFormat != NUMERIC_MARKER)
            {
                if (chFormat != ch)
                    return false;
            }
            else
            {
                if (ch < '0' || ch > '9')
                    return false;
            }
        }

        return true;
    }
}
