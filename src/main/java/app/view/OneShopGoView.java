/*
 * Callbacks for a view receiving OneShopGoDatas, an error message alone, or a bare code.
 */
package app.view;

import com.ralderio.buyer.entity.OneShopGoDatas;

public interface OneShopGoView extends BaseView {

    void showOneShopGo(OneShopGoDatas data);

    void showOneShopGoError(String message);

    void showOneShopGoCode(int code);
}
