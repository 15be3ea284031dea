// Stand-in for room-rxjava2's EmptyResultSetException (room-rxjava2 is not served): the error a DAO's
// Single ends with when its query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
