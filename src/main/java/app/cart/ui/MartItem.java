/*
 * Holds one grocery item's fields, all as strings, just as MartCartAdapter shows them. Price, unit
 * and maxQuantity are never parsed as numbers, and imageUrl may be the literal text "null" for no
 * image.
 */
package app.cart.ui;

/**
 * One grocery item as listed in the shop's search dialog (read from grocery_item.json).
 */
public final class MartItem {

  public final String id;
  public final String resId;
  public final String category;
  public final String name;
  public final String type;
  public final String price;
  public final String status;
  /**
   * Shown as the row's quantity line.
   */
  public final String unit;
  /**
   * Shown as the row's mrp line.
   */
  public final String maxQuantity;
  public final String imageUrl;

  public MartItem(String id, String resId, String category, String name, String type, String price, String status,
                  String unit, String maxQuantity, String imageUrl) {
    this.id = id;
    this.resId = resId;
    this.category = category;
    this.name = name;
    this.type = type;
    this.price = price;
    this.status = status;
    this.unit = unit;
    this.maxQuantity = maxQuantity;
    this.imageUrl = imageUrl;
  }
}
