/*
 * Reads an unpacked kaomoji data file into trimmed, non-blank lines. Each line is then wrapped in
 * an Emoticon, and the emoticons are grouped under a category named after the data directory.
 * parse runs first and load takes its output.
 */
package com.calsabex.client.util;

import android.content.Context;

import com.calsabex.client.util.keyboard.data.Emoticon;
import com.calsabex.client.util.keyboard.model.KaomojiCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取解压后的颜文字数据文件：一行一个颜文字，空行跳过
 */
class KaomojiDataLoader {

    KaomojiDataLoader(Context context) {
    }

    List<String> parse(String dataFilePath) {
        List<String> lines = new ArrayList<>();
        // FileReader uses the platform default charset. An IOException, such as a missing file, is
        // printed and returns the lines read so far, possibly an empty list.
        try (BufferedReader reader = new BufferedReader(new FileReader(dataFilePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * 以数据目录名为分类名
     */
    KaomojiCategory<Emoticon> load(String rootDir, List<String> lines) {
        List<Emoticon> emoticons = new ArrayList<>();
        for (String line : lines) {
            emoticons.add(new Emoticon(line));
        }
        // getName gives the last path segment, e.g. "/data/kaomoji/happy" becomes category
        // "happy".
        return new KaomojiCategory<>(new File(rootDir).getName(), emoticons);
    }
}
