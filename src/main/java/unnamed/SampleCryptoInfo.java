/*
 * Holds the encryption layout of one secure input sample and builds a MediaCodec.CryptoInfo from
 * it on request. The constructor stores the arrays it is given by reference, so the caller must
 * not change them while this object is in use.
 */
package unnamed;

import android.media.MediaCodec;

/** How a secure input sample is encrypted: what its {@link MediaCodec.CryptoInfo} is made from. */
public final class SampleCryptoInfo {

    /**
     * Both count arrays are indexed by subsample, so each needs at least numSubSamples entries.
     */
    public final int numSubSamples;
    public final int[] numBytesOfClearData;
    public final int[] numBytesOfEncryptedData;
    public final byte[] key;
    public final byte[] iv;
    public final int mode;

    public SampleCryptoInfo(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData,
            byte[] key, byte[] iv, int mode) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
    }

    /**
     * Builds a new CryptoInfo on every call, so no two queued samples share one.
     */
    public MediaCodec.CryptoInfo toCryptoInfo() {
        MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
        cryptoInfo.set(numSubSamples, numBytesOfClearData, numBytesOfEncryptedData, key, iv, mode);
        return cryptoInfo;
    }
}
