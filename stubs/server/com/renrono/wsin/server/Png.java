package com.renrono.wsin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** 替身发出的图片：自己编码的小 PNG（不用 AWT），二维码由 zxing 生成 */
final class Png {

    private Png() {
    }

    /** 图片（头像、封面、商品图……）：按名字定颜色的条纹图 */
    static byte[] picture(String name) {
        int w = 120, h = 90, c = name.hashCode();
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                rgb[y * w + x] = ((x + y) / 15) % 2 == 0 ? c & 0xffffff : (c >>> 8 | 0x404040) & 0xffffff;
        return encode(w, h, rgb);
    }

    /** 验证码图：只是杂点，验证码本身留在服务端 */
    static byte[] captcha(String seed) {
        int w = 80, h = 30;
        Random r = new Random(seed.hashCode());
        int[] rgb = new int[w * h];
        for (int i = 0; i < rgb.length; i++) rgb[i] = r.nextInt(4) == 0 ? r.nextInt(0x808080) : 0xf0f0f0;
        return encode(w, h, rgb);
    }

    static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int[] rgb = new int[m.getWidth() * m.getHeight()];
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++)
                    rgb[y * m.getWidth() + x] = m.get(x, y) ? 0 : 0xffffff;
            return encode(m.getWidth(), m.getHeight(), rgb);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 8 位 RGB、无滤波的 PNG */
    static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = rgb[y * w + x];
                        z.write(p >> 16 & 0xff);
                        z.write(p >> 8 & 0xff);
                        z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
