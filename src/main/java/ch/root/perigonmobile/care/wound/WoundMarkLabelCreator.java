/*
 * Makes spreadsheet-style letter labels; each instance keeps its own position counter and advances
 * it by one per call.
 */
package ch.root.perigonmobile.care.wound;

public class WoundMarkLabelCreator {
    private static final int NUM_LETTERS = 'Z' - 'A' + 1;

    private int _position = 0;

    public String getLabel() {
        String label = getLabel(_position);
        _position++;
        return label;
    }

    // Spreadsheet-style label: 0 -> A, 25 -> Z, 26 -> AA, ...
    public static String getLabel(int position) {
        int i = position + 1;

        StringBuilder label = new StringBuilder();
        while (i > 0) {
            // With i = 27 (position 26), this appends A and sets i to 1, then appends A again,
            // giving AA after the reverse.
            label.append((char)('A' + (i - 1) % NUM_LETTERS));
            i = (i - 1) / NUM_LETTERS;
        }

        return label.reverse().toString();
    }
}
