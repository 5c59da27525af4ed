/*
 * Decodes the five-digit UPC/EAN extension from one scanned row. decodeRow finds the start guard.
 * decodeDigits then reads five digits and records which ones used the G pattern set, and that
 * parity pattern must match the weighted checksum of the digits. The string becomes a
 * UPC_EAN_EXTENSION Result, with price or issue metadata added when parseExtension can interpret
 * it. The counters and result buffers are instance state reused by every call.
 */
package com.syderix.reader.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class ExtensionReader
{

    /**
     * Relative widths of the guard searched for before the first extension digit.
     */
    private static final int EXTENSION_START_PATTERN[] = {
            1, 1, 2
    };
    /**
     * The value at index d is the parity pattern that encodes check digit d, so findDigitIndex
     * maps a pattern back to its digit. For example, 24 gives 0 and 5 gives 9.
     */
    private static final int CHECK_DIGIT_TABLE[] = {
            24, 20, 18, 17, 12, 6, 3, 10, 9, 5
    };
    /**
     * Scratch widths filled by UPCEANReader.decodeDigit for each digit, cleared at the start of
     * every decodeDigits call.
     */
    private final int counters[] = new int[4];
    private final StringBuilder result = new StringBuilder();

    /**
     * Linear search. A pattern not in the table rejects the row with NotFoundException.
     */
    private static int findDigitIndex(int code)
        throws NotFoundException
    {
        for(int i = 0; i < 10; i++)
            if(code == CHECK_DIGIT_TABLE[i])
                return i;

        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Counting from the right, digits at len-1, len-3, and so on end up weighted 3, and those at
     * len-2, len-4, and so on weighted 9. For "12345": (3*(4+2) + (5+3+1))*3 = 81, giving 1.
     * Subtracting 48 turns ASCII '0'..'9' into 0..9.
     */
    private static int computeChecksum(CharSequence s)
    {
        int len = s.length();
        int sum = 0;
        for(int i = len - 2; i >= 0; i -= 2)
            sum += s.charAt(i) - 48;

        int checksum = sum * 3;
        for(int i = len - 1; i >= 0; i -= 2)
            checksum += s.charAt(i) - 48;

        return (checksum * 3) % 10;
    }

    /**
     * Returns null when the length is neither 2 nor 5, or when the parsed value is null. In that
     * case decodeRow adds no metadata.
     */
    private static Map parseExtension(String raw)
    {
        EnumMap metadata = null;
        Object value;
        ResultMetadataType key;
        switch(raw.length())
        {
        default:
            return metadata;

        case 2:
            key = ResultMetadataType.ISSUE_NUMBER;
            value = parseIssueNumber(raw);
            break;

        case 5:
            key = ResultMetadataType.SUGGESTED_PRICE;
            value = parseSuggestedPrice(raw);
            break;
        }
        if(value != null)
        {
            metadata = new EnumMap(ResultMetadataType.class);
            metadata.put(key, value);
        }
        return metadata;
    }

    private static Integer parseIssueNumber(String raw)
    {
        // A two-digit string such as "07" gives 7.
        return Integer.valueOf(raw);
    }

    /**
     * The first digit picks the currency prefix and the last four are hundredths. For example,
     * "51234" gives "$12.34".
     */
    private static String parseSuggestedPrice(String raw)
    {
        String currency;
        switch(raw.charAt(0))
        {
        case 48: // '0'
            currency = "\uFF82\uFF63";
            break;

        case 53: // '5'
            currency = "$";
            break;

        case 57: // '9'
            // Three codes starting with '9' are special: 90000 yields no metadata, 99991 yields
            // "0.00", and 99990 yields "Used". Any other 9xxxx code falls through with an empty
            // prefix.
            if("90000".equals(raw))
                return null;
            if("99991".equals(raw))
                return "0.00";
            if("99990".equals(raw))
                return "Used";
            // fall through

        default:
            currency = "";
            break;
        }
        int rawAmount = Integer.parseInt(raw.substring(1));
        String unitsString = String.valueOf(rawAmount / 100);
        int hundredths = rawAmount % 100;
        // Hundredths below 10 get a leading zero, so "50205" gives 205, units "2", hundredths
        // "05", and "$2.05".
        String hundredthsString = hundredths >= 10 ? String.valueOf(hundredths) : (new StringBuilder("0")).append(hundredths).toString();
        return (new StringBuilder(String.valueOf(currency))).append(unitsString).append('.').append(hundredthsString).toString();
    }

    int decodeDigits(BitArray row, int block[], StringBuilder buffer)
        throws NotFoundException
    {
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.a();
        int rowOffset = block[1];

        int checkParity = 0;
        // Stops after five digits or once the offset reaches the bound from row.a(). The length
        // check below rejects a row that ran out early.
        for(int x = 0; x < 5 && rowOffset < end; x++)
        {
            int digit = UPCEANReader.decodeDigit(row, counters, rowOffset, UPCEANReader.L_AND_G_PATTERNS);
            // decodeDigit returns 10 or more for a digit read from the G half of L_AND_G_PATTERNS,
            // so digit % 10 is the decimal digit.
            buffer.append((char)((digit % 10) + 48));
            int counterCount = counters.length;
            for(int i = 0; i < counterCount; i++)
            {
                int counter = counters[i];
                // Advances past the four element widths just measured.
                rowOffset += counter;
            }

            if(digit >= 10)
                checkParity |= 1 << 4 - x;
            if(x != 4)
                rowOffset = row.d(row.c(rowOffset));
        }

        if(buffer.length() != 5)
            throw NotFoundException.getNotFoundInstance();
        // The check digit comes from the parity pattern, not from any decoded digit, and must
        // equal the weighted checksum of the five digits.
        int checkDigit = findDigitIndex(checkParity);
        int extensionChecksum = computeChecksum(buffer.toString());
        if(extensionChecksum != checkDigit)
            throw NotFoundException.getNotFoundInstance();
        return rowOffset;
    }

    Result decodeRow(int rowNumber, BitArray row, int rowOffset)
        throws NotFoundException
    {
        // block[0] and block[1] are used as the guard's start and end, and digit decoding begins
        // at block[1].
        int block[] = UPCEANReader.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN);
        StringBuilder buf = result;
        // The shared builder is cleared so digits from a previous row do not carry over.
        buf.setLength(0);
        int end = decodeDigits(row, block, buf);
        String resultString = buf.toString();
        Map extensionData = parseExtension(resultString);
        // The two points are the guard's midpoint and the end offset of the digits on this row. A
        // guard from 100 to 104 gives x = 102.0.
        Result extensionResult = new Result(resultString, null, new ResultPoint[] {
            new ResultPoint((float)(block[0] + block[1]) / 2.0F, rowNumber), new ResultPoint(end, rowNumber)
        }, BarcodeFormat.UPC_EAN_EXTENSION);
        if(extensionData != null)
            extensionResult.putAllMetadata(extensionData);
        return extensionResult;
    }
}
