package unnamed;

import java.io.IOException;

/**
 * Channel to a smart card that sends one command APDU and returns the card's response APDU.
 */
public interface CardTransport {

    /**
     * @param command the command APDU
     * @return the response APDU with its status word, or null when no card is connected
     * @throws IOException when the exchange with the card fails, for example when the card is
     *                     taken away
     */
    byte[] transmit(byte[] command) throws IOException;
}
