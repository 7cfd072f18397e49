/*
 * Cuts a file into 1 MiB chunk files named "<name>_<index>.chunk" in the Temp folder of external
 * storage, and collects them in fileList in index order. splitFile works out the chunk count from
 * the file length. It then writes each chunk from the start index to the end, and the last chunk
 * runs to the end of the file. A chunk file that already exists is reused without being rewritten.
 * That reuse, together with the fromChunk constructor, lets a split resume part way through.
 */
package com.eldanix.base.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QDFileAccess implements Serializable{

    /**
     * 1024 * 1024 = 1,048,576 bytes per chunk.
     */
    public static final int SPLIT_FILE_SIZE = 1024 * 1024;
    //源文件
    private String path;
    //用来存储切分文件
    private List<File> fileList;
    private int count;

    /**
     * Zero-based index of the first chunk splitFile writes.
     */
    private int chunk;

    public QDFileAccess(String path) {
        this.path = path;
        this.fileList = new ArrayList<File>();
        this.chunk = 0;
    }

    /**
     * fromChunk is one-based. For example, fromChunk 3 starts at index 2, which is byte 2,097,152.
     */
    public QDFileAccess(String path, int fromChunk){
        this.path = path;
        this.fileList = new ArrayList<File>();
        this.chunk = fromChunk - 1;
    }

    public void splitFile() {
        File file = new File(this.path);
        double size = file.length();
        // The chunk count is rounded up. A 2.5 MiB file gives 2 from the division plus 1 for the
        // remainder, so 3 chunks. An empty file gives 0, and no chunk is written.
        count = (int) (size / SPLIT_FILE_SIZE);
        if (size % SPLIT_FILE_SIZE != 0) {
            count++;
        }
        for (int i = chunk; i < count; ) {
            // 最后一块读到文件末尾
            if (i == count - 1) {
                // The last chunk ends at the file length, so its shorter tail is copied whole.
                writeFile(file, i, (long) SPLIT_FILE_SIZE * i, file.length());
            } else {
                writeFile(file, i, (long) SPLIT_FILE_SIZE * i);
            }
            i += 1;
        }

    }

    private void writeFile(File file, int index, double beginPos) {
        writeFile(file, index, beginPos, 0);
    }

    private void writeFile(File file, int index, double beginPos, double endPos) {
        String name = suffixName(file);
        int len = 1024;
        String outPutFilePath = null;
        // 如果没有endPos指定,默认endPos为当前位置加一块文件的大小
        if (endPos == 0) {
            // An endPos of 0 means none was given. Inner chunks always use this default, and the
            // last chunk always passes the file length.
            endPos = beginPos + SPLIT_FILE_SIZE;
        }
        RandomAccessFile raf = null;
        RandomAccessFile out = null;
        try {
            raf = new RandomAccessFile(file, "r");

            outPutFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Temp/" + name + "_" + index + ".chunk";
            File outFile = new File(outPutFilePath);
            // An existing chunk file is added as it is, with no check of its size or contents.
            if(outFile.exists()){
                raf.close();
                fileList.add(outFile);
                return;
            } else {
                out = new RandomAccessFile(outFile, "rw");
            }
            byte[] tmp = new byte[len];
            int size = 0;

            // 将输入流指向开始位置
            raf.seek((long) beginPos);
            // The pointer check runs after each 1024-byte read. With begin 0 and end 1,048,576,
            // the 1024th read reaches 1,048,576 and is written. The next read reaches 1,049,600
            // and stops the loop without being written.
            while ((size = raf.read(tmp)) != -1 && raf.getFilePointer() <= endPos) {
                out.write(tmp, 0, size);
            }
            raf.close();
            out.close();
            this.fileList.add(outFile);

        } catch (FileNotFoundException e) {
            // On an I/O error the trace is printed and the chunk is not added, so fileList can
            // hold fewer entries than count.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<File> getFileList() {
        return fileList;
    }

    public static String suffixName(File file) {
        String name = file.getName();
        // Strips the last extension: "clip.tar.gz" gives "clip.tar". A name without a dot is
        // kept whole.
        return name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
    }

    /**
     * Unlike the File form, this one cuts at the last dot anywhere in the path: "/a.d/file" gives
     * "/a".
     */
    public static String suffixName(String path) {
        return path.lastIndexOf(".") < 0 ? path : path.substring(0, path.lastIndexOf("."));
    }

    /**
     * Stays 0 until splitFile has run.
     */
    public int getCount() {
        return count;
    }

}
