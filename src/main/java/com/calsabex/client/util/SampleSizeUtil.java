package com.calsabex.client.util;

public class SampleSizeUtil {
	/**
	 *  求解合适的二次采样率
	 * @param imageWidth 原图像的宽 
	 * @param imageHeight 原图像的高 
	 * @param desiredSize 期望大小（像素数量）
	 * @return 适合的二次采样率
	 */
	public static int computeSampleSizeByArea(int imageWidth, int imageHeight, int desiredSize) {
		int inSampleSize = 1;
		if (imageWidth > 0 && imageHeight > 0) {
			// The sample is the floor of sqrt(area / desiredSize). Example: 4000x3000 with
			// 1,000,000 gives sqrt(12) ≈ 3.46, so 3.
			int minSideLength = (int) Math.sqrt((float) (imageWidth * imageHeight) / desiredSize);
			// Results below 1 mean the image is already small enough, so the sample stays 1.
			if (minSideLength >= 1) inSampleSize = minSideLength;
		}
		return inSampleSize;
	}

	/**
	 * 求解合适的二次采样率。也就是求解 outWidth / inSampleSize = desiredWidth 或者 outHeight / inSampleSize =
	 * desiredHeight
	 * @param imageWidth 原图像的宽
	 * @param imageHeight 原图像的高
	 * @param desiredWidth 期望宽度
	 * @param desiredHeight 期望高度
	 * @return 二次采样率
	 */
	public static int computeSampleSize(int imageWidth, int imageHeight, int desiredWidth, int desiredHeight) {
		int inSampleSize = 1;
		if ( imageWidth <= 0 || imageHeight <= 0 ) return 1;
		if ( desiredWidth <= 0 && desiredHeight <=0 ) return 1;
		// The missing side comes from the aspect ratio, rounded. Example: 4000x3000 with
		// desiredWidth 800 gives desiredHeight 600.
		if ( desiredWidth <=0 ) {
			desiredWidth = (int)((float)(imageWidth * desiredHeight) / imageHeight + 0.5f);
		} else if ( desiredHeight <=0 ) {
			desiredHeight = (int)((float)(imageHeight * desiredWidth) / imageWidth + 0.5f);
		}
		if ( imageHeight > desiredHeight || imageWidth > desiredWidth ) {
			final int heightRatio = Math.round( (float) imageHeight / (float) desiredHeight);
			final int widthRatio = Math.round( (float) imageWidth / (float) desiredWidth);
			// Takes the smaller ratio so neither side ends up below its target; rounding can give
			// 0, which becomes 1.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			if ( inSampleSize == 0 ) inSampleSize = 1;
			// 求解最小的 inSampleSize 使得 结果小于原图  并且大于要求的图
			float areaDesired = desiredWidth * desiredHeight * 2;
			float areaDecoded = imageWidth * imageHeight;
			while ( (areaDecoded / (inSampleSize * inSampleSize)) > areaDesired ) inSampleSize ++;
		}
		return inSampleSize;
	}

	/**
	 * 根据图像路径求解合适的二次采样率
	 * @param path 图像路径
	 * @param desiredSize 期望大小（像素数量）
	 * @return 二次采样率
	 */
	public static int sampleSizeForPath(String path, int desiredSize) {
		// 读取图片的尺寸
		int[] size = ImageSizeReader.readSize(path);
		// readSize returns width first, then height.
		int imageWidth = size[0];
		int imageHeight = size[1];
		// compute the sample size
		return computeSampleSizeByArea(imageWidth, imageHeight, desiredSize);
	}
}
