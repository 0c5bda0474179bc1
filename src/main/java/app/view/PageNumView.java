/*
 * Callback for a view that receives a page number to show.
 */
package app.view;

public interface PageNumView extends BaseView {

    void showPageNum(int pageNum);
}
