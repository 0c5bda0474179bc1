// Stand-in for FileDownloader's notification helper (liulishuo FileDownloadNotificationHelper,
// not served here), under the obfuscated name the callers use: the live notification items by
// task id.
package as;

import android.util.SparseArray;

public class b_2<T extends a_2> {

    private final SparseArray<T> items = new SparseArray<>();

    void add(T item) {
        items.put(item.c(), item);
    }

    T get(int id) {
        return items.get(id);
    }

    T remove(int id) {
        T item = items.get(id);
        items.remove(id);
        return item;
    }
}
