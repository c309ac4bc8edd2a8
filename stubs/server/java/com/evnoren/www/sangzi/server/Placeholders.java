package com.evnoren.www.sangzi.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Generated files for the stand-in server: a plain solid PNG for each image path (its colour from
 * the path) and a short silent WAV for each audio path.
 */
class Placeholders {

    /**
     * Every image path gets a 32x32 solid colour that depends only on the path's hash in this
     * stub, where the real server returns the stored picture for that path.
     */
    static byte[] png(String path) {
        int size = 32;
        // A light, soft colour, as covers have: the player picks its status bar from the light muted tone.
        int rgb = 0xa0a0a0 + (path.hashCode() & 0x1f1f1f);
        byte[] rows = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            int at = y * (size * 3 + 1);
            for (int x = 0; x < size; x++) {
                rows[at + 1 + x * 3] = (byte) (rgb >> 16);
                rows[at + 2 + x * 3] = (byte) (rgb >> 8);
                rows[at + 3 + x * 3] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            Deflater deflater = new Deflater();
            deflater.setInput(rows);
            deflater.finish();
            byte[] buf = new byte[rows.length + 64];
            int n = deflater.deflate(buf);
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** One second of 8 kHz 8-bit mono silence as a WAV file. */
    static byte[] audio(String path) {
        // The path argument is ignored: every audio path gets the same second of silence in this
        // stub, not the recording the real server serves for it.
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            DataOutputStream d = new DataOutputStream(out);
            d.writeBytes("RIFF");
            d.writeInt(Integer.reverseBytes(36 + samples));
            d.writeBytes("WAVEfmt ");
            d.writeInt(Integer.reverseBytes(16));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeInt(Integer.reverseBytes(8000));
            d.writeShort(Short.reverseBytes((short) 1));
            d.writeShort(Short.reverseBytes((short) 8));
            d.writeBytes("data");
            d.writeInt(Integer.reverseBytes(samples));
            for (int i = 0; i < samples; i++) {
                d.write(128);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
