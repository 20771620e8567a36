package listeners;

/**
 * A row tap handed from a view holder to the code that built it.
 */
public interface ItemClickListener {
    void onClick();
}
