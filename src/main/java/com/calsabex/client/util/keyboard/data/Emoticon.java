/*
 * Holds an emoticon's text and, for image emoticons, a name and image path; there are no setters,
 * and the one-argument constructor leaves name and path null, which ImageLoader rejects with an
 * IOException.
 */
package com.calsabex.client.util.keyboard.data;

/**
 * 一个表情：文字表情只有内容，图片表情另有名称和图片路径
 */
public class Emoticon {
    private String content;
    private String name;
    private String imagePath;

    public Emoticon(String content) {
        this.content = content;
    }

    public Emoticon(String content, String name, String imagePath) {
        this.content = content;
        this.name = name;
        this.imagePath = imagePath;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
