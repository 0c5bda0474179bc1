/*
 * Adds nothing to BaseView, so an implementer needs only the base callbacks.
 */
package app.view;

public interface EmptyStateView extends BaseView {

}
