package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame;

import android.graphics.Bitmap;

/**
 * A square convolution kernel for the editor's effects: each colour channel becomes
 * sum(matrix[row][col] * neighbour) / factor + offset, clamped to 0..255, with the neighbours
 * around the pixel (edges repeat the border pixel) and the pixel's own alpha kept.
 */
public class ConvolutionKernel {

    /** The last image apply made, a new mutable ARGB_8888 bitmap. */
    public static Bitmap result;

    public double[][] matrix;
    public double factor = 1;
    public double offset = 0;

    public ConvolutionKernel(int size) {
        matrix = new double[size][size];
    }

    public void fill(double value) {
        for (double[] row : matrix) {
            java.util.Arrays.fill(row, value);
        }
    }

    /** Convolves src with the kernel into a new bitmap, which is also left in result. */
    public static Bitmap apply(Bitmap src, ConvolutionKernel kernel) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = new int[in.length];
        int size = kernel.matrix.length;
        int half = size / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double red = 0, green = 0, blue = 0;
                for (int row = 0; row < size; row++) {
                    int sy = Math.min(height - 1, Math.max(0, y + row - half));
                    for (int col = 0; col < size; col++) {
                        int sx = Math.min(width - 1, Math.max(0, x + col - half));
                        int pixel = in[sy * width + sx];
                        double weight = kernel.matrix[row][col];
                        red += weight * ((pixel >> 16) & 0xff);
                        green += weight * ((pixel >> 8) & 0xff);
                        blue += weight * (pixel & 0xff);
                    }
                }
                out[y * width + x] = (in[y * width + x] & 0xff000000)
                        | channel(red, kernel) << 16 | channel(green, kernel) << 8 | channel(blue, kernel);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
        result = bitmap;
        return bitmap;
    }

    private static int channel(double sum, ConvolutionKernel kernel) {
        int value = (int) (sum / kernel.factor + kernel.offset);
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
