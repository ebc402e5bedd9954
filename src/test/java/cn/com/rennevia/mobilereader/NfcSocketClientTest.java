/*
 * Tests NfcSocketClient's two connection modes against loopback servers, and its frame building.
 * In mode 2 openSocket connects straight to the given address. In mode 1 it sends an apply line
 * with the device id to that address and reads the reply. It then connects to the reply's addr and
 * sends a 22-byte frame built from its devi value. connectMode and deviceId are static, so each
 * test sets what it needs.
 */
package cn.com.rennevia.mobilereader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader-server connection and the command frames. */
@RunWith(RobolectricTestRunner.class)
public class NfcSocketClientTest {

    private static ServerSocket listen() throws Exception {
        // Port 0 takes any free port; a backlog of 1 is enough for the single client.
        return new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @Test
    public void directModeConnectsToGivenAddress() throws Exception {
        try (ServerSocket server = listen()) {
            NfcSocketClient.connectMode = "2";
            Socket socket = NfcSocketClient.openSocket("127.0.0.1", String.valueOf(server.getLocalPort()));
            try (Socket accepted = server.accept()) {
                assertTrue(socket.isConnected());
                // The accepted peer's port equals the client's local port, so this connection is
                // the one openSocket made.
                assertEquals(socket.getLocalPort(), accepted.getPort());
            } finally {
                socket.close();
            }
        }
    }

    @Test
    public void handshakeModeConnectsWhereTheReplySaysAndSendsFrame() throws Exception {
        try (ServerSocket apply = listen(); ServerSocket reader = listen()) {
            CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
                try (Socket s = apply.accept()) {
                    // One line is read, so the client's request must end with a line break; the
                    // reply also ends with \r\n.
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    OutputStream out = s.getOutputStream();
                    out.write(("<ret=0&addr=127.0.0.1:" + reader.getLocalPort()
                            + "&devi=01020304-0506-0708-090a-0b0c0d0e0f10>\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    return line;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            NfcSocketClient.connectMode = "1";
            NfcSocketClient.deviceId = "AB";
            Socket socket = NfcSocketClient.openSocket("127.0.0.1", String.valueOf(apply.getLocalPort()));
            try (Socket accepted = reader.accept()) {
                // rand is the byte sum of the device id: 'A' + 'B' = 131.
                assertEquals("<ver=1.0&cmd=apply&devi_id=AB&rand=131>", request.get());
                byte[] frame = new byte[22];
                new DataInputStream(accepted.getInputStream()).readFully(frame);
                // The devi value's 16 bytes, with the first group of four reversed, the next two
                // pairs each reversed, and the last eight in order.
                byte[] serial = {4, 3, 2, 1, 6, 5, 8, 7, 9, 10, 11, 12, 13, 14, 15, 16};
                int sum = 0;
                for (byte b : serial) {
                    sum += b;
                }
                byte[] expected = new byte[22];
                expected[0] = (byte) 0xff;
                expected[1] = (byte) 0xbb;
                // Bytes 2 and 3 carry the serial length, 0x0010 = 16.
                expected[3] = 16;
                System.arraycopy(serial, 0, expected, 4, 16);
                // Bytes 1 to 16 sum to 136, stored as the low byte 0x88.
                expected[20] = (byte) sum;
                expected[21] = (byte) 0xaa;
                assertArrayEquals(expected, frame);
            } finally {
                socket.close();
                // Restored even on failure, since the mode is shared by later tests.
                NfcSocketClient.connectMode = "2";
            }
        }
    }

    @Test
    public void commandFramesCarryLengthAndChecksum() {
        // AA, length (all but the first 3 bytes) in two bytes, 01, 00, serial, payload, checksum of bytes 1..n-2.
        byte[] command = NfcSocketClient.buildCommand("0102", "A0B1");
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x00, 0x07, 0x01, 0x00, 0x01, 0x02, (byte) 0xA0, (byte) 0xB1, 0x5C}, command);

        byte[] payload = new byte[300];
        payload[299] = 0x10;
        byte[] frame = NfcSocketClient.buildFrame(new byte[]{(byte) 0xAA, 0, 0, 0x01, 0x00}, payload);
        // 5 header bytes, 300 payload bytes and 1 checksum byte.
        assertEquals(306, frame.length);
        assertEquals(0x01, frame[1]);
        // The length counts all but the first 3 bytes: 306 − 3 = 303 = 0x012F.
        assertEquals(0x2F, frame[2]);
        // The checksum covers the two length bytes, 0x01, the zero byte and the payload: 0x01 +
        // 0x2F + 0x01 + 0x10 = 0x41.
        assertEquals((byte) (0x01 + 0x2F + 0x01 + 0x10), frame[305]);
    }
}
