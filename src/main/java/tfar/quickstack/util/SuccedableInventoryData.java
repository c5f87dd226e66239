/*
 * A success flag paired with a count of items moved.
 */
package tfar.quickstack.util;

public record SuccedableInventoryData(boolean success, int itemsMoved) {
}
