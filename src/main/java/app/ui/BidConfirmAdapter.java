/*
 * Passes a null remover, so every row hides its delete control while showing the same three lists.
 */
package app.ui;

import java.util.ArrayList;

/** The bid rows of the confirm dialog: the same as BidAdapter's, without delete. */
public final class BidConfirmAdapter extends BidAdapter {
    public BidConfirmAdapter(ArrayList<String> numbers, ArrayList<String> amounts, ArrayList<String> types) {
        super(numbers, amounts, types, null);
    }
}
