/*
 * Checks QDBaseCommand against its own parser. toBytes gives the framed bytes, QDDataBuffer
 * collects bytes and cuts off whole commands, and QDResponse reads one back. The sample command
 * holds a space, a percent escape, a newline and non-ASCII text, and all must come back unchanged,
 * so the encoding of params and content is checked both ways. QDEncryptUtil is a singleton, so
 * tearDown resets it to keep one test's key out of the next.
 */
package com.eldanix.base.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanix.base.command.cmdbase.QDDataBuffer;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.util.encrypt.QDEncryptUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The wire form of a command: framing by length, params/props/content, and body encryption. */
@RunWith(RobolectricTestRunner.class)
public class QDBaseCommandTest {

    @After
    public void tearDown() {
        QDEncryptUtil.getInstance().reset();
    }

    private static QDBaseCommand command(short code) {
        QDBaseCommand cmd = new QDBaseCommand();
        cmd.setCmdCode(code);
        cmd.setCmdOrder(42);
        cmd.setParam("alice");
        cmd.setParam("a b%20c\nd");
        cmd.setProp("Domain", "default");
        cmd.setContent("{\"text\":\"你好 world\"}");
        return cmd;
    }

    private static QDResponse parse(byte[] bytes) {
        QDDataBuffer buffer = new QDDataBuffer();
        buffer.writeByteArray(bytes);
        QDResponse response = new QDResponse();
        response.parseData(buffer.readFirstCmd());
        return response;
    }

    private static void assertSame(QDResponse got) {
        assertEquals(601, got.getCmdCode());
        assertEquals(42, got.getCmdOrder());
        assertEquals("alice", got.getParam(0));
        assertEquals("a b%20c\nd", got.getParam(1));
        // The prop is set as Domain and read as domain, so prop names must match regardless of
        // case.
        assertEquals("default", got.getProp("domain"));
        assertEquals("{\"text\":\"你好 world\"}", got.getContent());
    }

    @Test
    public void commandIsReadBackOnlyOnceWhole() {
        byte[] bytes = command((short) 601).toBytes();
        QDDataBuffer buffer = new QDDataBuffer();
        // All but the last byte is buffered: readFirstCmd must return null rather than a partial
        // command.
        buffer.writeByteArray(Arrays.copyOf(bytes, bytes.length - 1));
        assertNull(buffer.readFirstCmd());
        buffer.writeByteArray(new byte[]{bytes[bytes.length - 1]});
        // The completing byte and a second whole command are buffered together, so two commands
        // come out back to back and the buffer ends empty.
        buffer.writeByteArray(command((short) 601).toBytes());
        for (int i = 0; i < 2; i++) {
            QDResponse response = new QDResponse();
            response.parseData(buffer.readFirstCmd());
            assertSame(response);
        }
        assertEquals(0, buffer.getLength());
    }

    @Test
    public void bodyIsEncryptedInTheSessionModeAndLoginAlways() {
        String plain = "你好 world";
        // With no session key set, a command with code 601 carries its body as readable UTF-8.
        assertTrue(new String(command((short) 601).toBytes(), StandardCharsets.UTF_8).contains(plain));

        // Code 5 is encrypted even without a session key, yet it still parses back with its
        // params.
        byte[] login = command((short) 5).toBytes();
        assertFalse(new String(login, StandardCharsets.UTF_8).contains(plain));
        assertEquals("alice", parse(login).getParam(0));

        for (int mode = 1; mode <= 2; mode++) {
            QDEncryptUtil.getInstance().init("session-secret", mode);
            byte[] bytes = command((short) 601).toBytes();
            // Byte 5 of the frame holds the mode given to init, 1 and then 2.
            assertEquals(mode, bytes[5]);
            assertFalse(new String(bytes, StandardCharsets.UTF_8).contains(plain));
            assertSame(parse(bytes));
        }
    }

    @Test
    public void keyDependsOnSecretAndBothFactors() {
        QDEncryptUtil util = QDEncryptUtil.getInstance();
        util.init("secret-1", 1);
        // The same secret and factors give the same 32-byte key. Swapping the factors, passing
        // true, or changing the secret each gives a different key.
        byte[] key = util.getEncryptKey((byte) 1, (byte) 2);
        assertEquals(32, key.length);
        assertArrayEquals(key, util.getEncryptKey((byte) 1, (byte) 2));
        assertFalse(Arrays.equals(key, util.getEncryptKey((byte) 2, (byte) 1)));
        assertFalse(Arrays.equals(key, util.getEncryptKey((byte) 1, (byte) 2, true)));
        util.init("secret-2", 1);
        assertFalse(Arrays.equals(key, util.getEncryptKey((byte) 1, (byte) 2)));
    }
}
