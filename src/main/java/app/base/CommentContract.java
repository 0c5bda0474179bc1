/*
 * Declares callbacks for a comment page's index, size and total, and for a list of
 * AdditionalCommentCSData entries.
 */
package app.base;

import com.ralderio.buyer.entity.AdditionalCommentCSData;

import java.util.List;

public interface CommentContract {
    void showCommentCount(int pageIndex, int pageSize, int total);

    void showComments(List<AdditionalCommentCSData> comments);
}
