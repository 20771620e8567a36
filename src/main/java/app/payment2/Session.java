/*
 * Reply type for createSession; it has no fields, and toString always returns one fixed text.
 */
package app.payment2;

public final class Session {

    @Override
    public final String toString() {
        return "Session{payment_method='null', channel='null', action='null', cf_payment_id=0, data=null}";
    }

}
