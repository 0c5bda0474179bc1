/*
 * Declares one callback with an item id, share and message text, a QR url and a QR size.
 */
package app.base;

public interface ShareContract {
    void showShareDialog(int itemId, String share, String msg, String qrUrl, int qrSize);
}
