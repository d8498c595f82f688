/*
 * Loads kaomoji emoticons from app assets in two ways. One copies a bundled asset into a cache
 * directory once and hands the cached file to KaomojiDataLoader, which parses and loads it. The
 * other reads the "kaomoji" asset line by line into Emoticon objects. Both return null when an
 * asset operation throws IOException.
 */
package com.calsabex.client.util;

import android.content.Context;

import com.calsabex.client.util.keyboard.data.Emoticon;
import com.calsabex.client.util.keyboard.model.KaomojiCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class KaomojiRepository {

    public static KaomojiCategory<Emoticon> loadKaomojiCache(Context context, String cacheRootDir, String dataFileAssetName, String cacheName) {

        // Whether cacheRootDir/cacheName exists decides if the copy step runs, so once that file
        // is present the asset is not copied again.
        String dataFilePath = cacheRootDir + "/" + cacheName;

        // copy the bundled asset into the cache directory on first use
        if (!new File(dataFilePath).exists()) {
            try {
                InputStream inputStream = context.getAssets().open(dataFileAssetName);
                FileCopier.copy(inputStream, cacheRootDir);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null instead of parsing a file that may not exist.
                return null;
            }
        }

        KaomojiDataLoader dataLoader = new KaomojiDataLoader(context);
        // parse reads the cached file, and its result is passed to load together with the root
        // directory.
        return dataLoader.load(cacheRootDir, dataLoader.parse(dataFilePath));

    }

    public static ArrayList<Emoticon> readKaomojiList(Context context) {
        ArrayList<Emoticon> emoticons = new ArrayList<>();
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getAssets().open("kaomoji"));
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                // Each line is trimmed, so a blank line still becomes an emoticon with empty text.
                emoticons.add(new Emoticon(line.trim()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Reading failures return null rather than a partial list; the finally block still
            // closes the reader.
            return null;
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return emoticons;
    }
}
