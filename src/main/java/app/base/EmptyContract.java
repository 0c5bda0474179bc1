/*
 * Declares no methods, so implementing it adds only a type.
 */
package app.base;

public interface EmptyContract {
}
