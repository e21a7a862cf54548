/*
 * Implemented by activities that receive results forwarded by the proxy fragment.
 */
package ch.root.perigonmobile.util.ui;

import android.content.Intent;

public interface ActivityResultReceiver {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
