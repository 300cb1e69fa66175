/*
 * Fills a new array of count bytes from one SecureRandom shared by all calls.
 */
package DorleBex;

import java.security.SecureRandom;

final class RandomSource {
    private static final SecureRandom random = new SecureRandom();

    static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }
}
