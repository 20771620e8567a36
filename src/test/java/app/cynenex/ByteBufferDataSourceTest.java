/*
 * Checks that ByteBufferDataSource.updateDigests gives a digest exactly the requested region of
 * the wrapped buffer, even after an earlier call has read a different region.
 */
package app.cynenex;

import static org.junit.Assert.assertArrayEquals;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

public class ByteBufferDataSourceTest {

    @Test
    public void aRegionPastTheEndOfThePreviousOneIsDigested() throws Exception {
        byte[] data = "0123456789abcdef".getBytes("US-ASCII");
        ByteBufferDataSource source = new ByteBufferDataSource(ByteBuffer.wrap(data));
        MessageDigest first = MessageDigest.getInstance("SHA-256");
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        source.updateDigests(new MessageDigest[] {first}, 0, 4);
        // The regions are bytes 0 to 3 and 8 to 15. Because of the gap at 4 to 7, the second read
        // must start at its own offset, not where the first one stopped.
        source.updateDigests(new MessageDigest[] {second}, 8, 8);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOfRange(data, 0, 4)), first.digest());
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOfRange(data, 8, 16)), second.digest());
    }
}
