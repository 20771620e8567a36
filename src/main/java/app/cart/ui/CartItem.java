package app.cart.ui;

/**
 * One menu item as listed in the restaurant's search dialog (read from food_item.json).
 */
public final class CartItem {

  public final String id;
  public final String resId;
  public final String category;
  public final String name;
  public final String type;
  public final String price;
  public final String status;
  public final String imageUrl;

  public CartItem(String id, String resId, String category, String name, String type, String price, String status, String imageUrl) {
    this.id = id;
    this.resId = resId;
    this.category = category;
    this.name = name;
    this.type = type;
    this.price = price;
    this.status = status;
    this.imageUrl = imageUrl;
  }
}
