/*
 * Static helpers for the local file system and Android storage: recursive delete, walk, copy and
 * move of files and folders, whole-file text reading and writing, choosing a free file name by
 * appending "(n)", and copying between files, assets and content Uris. The free-name search in
 * getNoConflictFileName and checkKmNewFileName is used by copyFolderConflictRename,
 * copyFileConflictRename and the Uri copy, so those copies land beside existing entries instead of
 * replacing them, while copyFile and copyDir overwrite same-named files. The class also holds a
 * case-folding edit-distance similarity score and a PNG saver that writes into the shared Pictures
 * folder through MediaStore on Android 11 and later, or through a direct file plus a media scan
 * before that. The class has no fields, so calls share no state.
 */
package com.rensatec.rpdf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static and the class is package-private, so only code in com.rensatec.rpdf can
 * call it.
 */
class FileUtils {


    /**
     * Deletes a directory tree bottom-up: files first, then each subdirectory by recursion, then
     * the now-empty directory itself, since File.delete only removes empty directories. Does
     * nothing for null, missing or non-directory arguments, so a plain file passed here is kept.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWithFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Returns the names of the subdirectories directly inside filePath in ascending String order;
     * plain files are sorted too but then dropped. The comparison is case-sensitive, so "Zeta"
     * comes before "alpha".
     */
    public static ArrayList<String> orderByName(String filePath) {
        ArrayList<String> fileName = new ArrayList<>();
        File file = new File(filePath);
        File[] files = file.listFiles();
        // Arrays.asList is a view backed by files, so sorting the list reorders the array that the
        // loop below walks.
        Collections.sort(Arrays.asList(files), new Comparator<File>() {
            public int compare(File file1, File file2) {
                // Directories sort before files; two entries of the same kind fall back to name
                // order.
                if (file1.isDirectory() && file2.isFile())

                    return -1;

                if (file1.isFile() && file2.isDirectory())

                    return 1;

                return file1.getName().compareTo(file2.getName());

            }
        });
        for (File value : files) {

            if (value.isDirectory()) {
                fileName.add(value.getName());

            }
        }
        return fileName;
    }

    /**
     * Renames in place: the new path is newName inside the same parent. Returns false without
     * touching anything when there is no existing parent or an entry named newName is already
     * there; otherwise returns the result of renameTo.
     */
    public static boolean renameFileOrFolder(File rename, String newName) {

        File realPath = rename.getParentFile();
        if (!(realPath != null && realPath.exists())) {
            return false;
        }
        File newFiles = new File(realPath.getAbsolutePath() + File.separator + newName);
        if (!newFiles.exists()) {
            return rename.renameTo(newFiles);
        }
        return false;
    }

    /**
     * Moves file into moveDir under its own name, creating moveDir first if needed. Gives false
     * when moveDir cannot be made, when moveDir already holds an entry of that name, or when the
     * source is neither a file nor a directory.
     */
    public static boolean moveFileOrFolder(File file, File moveDir) {
        if (!moveDir.exists()) {
            boolean b = moveDir.mkdirs();
            if (!b)
                return false;
        }

        File newFile = new File(moveDir.getAbsolutePath() + File.separator + file.getName());
        // An empty placeholder of the matching kind is created at the target first, and renameTo
        // then moves the source onto that path; its result becomes the return value.
        if (file.isDirectory()) {
            if (!newFile.exists()) {
                boolean b = newFile.mkdirs();
                if (b)
                    return file.renameTo(newFile);
            }
        } else if (file.isFile()) {
            try {
                if (!newFile.exists()) {
                    boolean newFile1 = newFile.createNewFile();
                    if (newFile1)
                        return file.renameTo(newFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same as moveFileOrFolder but moveFile is the full target path, so the item can be renamed
     * during the move. For files the target's parent is not created here, so createNewFile throws
     * when it is missing, which is caught and ends in false.
     */
    public static boolean moveFileOrFolderWithName(File file, File moveFile) {
        if (file.isDirectory()) {
            if (!moveFile.exists()) {
                boolean b = moveFile.mkdirs();
                if (b)
                    return file.renameTo(moveFile);
            }
        } else if (file.isFile()) {
            try {
                if (!moveFile.exists()) {
                    boolean newFile1 = moveFile.createNewFile();
                    if (newFile1)
                        return file.renameTo(moveFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Deletes a file, or a directory with everything under it, depth first. Unlike
     * deleteDirWithFile it accepts a plain file and tolerates listFiles returning null, in which
     * case only the final delete of the directory is attempted.
     */
    public static void deleteFolder(File directory) {
        if (!directory.exists()) {
            return;
        }

        if (directory.isFile()) {
            directory.delete();
        } else if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {

                    deleteFolder(file);

                }
            }
            directory.delete();
        }

    }

    /**
     * Walks a file or directory tree depth first and calls callBack.getFile once for each regular
     * file found; directories themselves are never reported. Order inside a directory is whatever
     * listFiles returns, and a directory that cannot be listed is skipped.
     */
    public static void ergodicFolderFile(File directory, ErgodicFolderCallBack callBack) {
        if (!directory.exists()) {
            return;
        }

        if (directory.isFile()) {
            callBack.getFile(directory);
        } else if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {

                ergodicFolderFile(file, callBack);

            }
        }

    }

    /**
     * Reads a text file line by line and returns each line that contains no '#' character, in file
     * order; "a=1 # note" is dropped entirely, not trimmed. A missing path or non-file gives an
     * empty list, and a read error returns the lines gathered before it.
     */
    public static ArrayList<String> getLocation(String path) {
        // The character class [#] matches a single '#', and find() looks for it anywhere in the
        // line.
        Pattern p = Pattern.compile("[#]");
        ArrayList<String> data = new ArrayList<>();

        File file = new File(path);

        if (file.isFile()) {
            try {
                @SuppressWarnings("resource")
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String code;
                while ((code = reader.readLine()) != null) {
                    Matcher m = p.matcher(code);
                    if (m.find()) {
                        continue;
                    }
                    data.add(code);
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return data;
    }

    /**
     * Returns the last line of the file, because each readLine overwrites dataCode; a missing or
     * empty file yields the empty string.
     */
    public static String getVersion(String path) {
        String dataCode = "";

        File file = new File(path);

        if (file.isFile()) {
            try {
                @SuppressWarnings("resource")
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String code;
                while ((code = reader.readLine()) != null) {

                    dataCode = code;
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return dataCode;
    }

    /**
     * Reads the static Build field; no I/O or permission is involved.
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Applies the same filter as getLocation: keeps each line without a '#', in file order, and
     * returns an empty list when path is not a regular file.
     */
    public static ArrayList<String> getChineseVer(String path) {
        Pattern p = Pattern.compile("[#]");
        ArrayList<String> data = new ArrayList<>();

        File file = new File(path);

        if (file.isFile()) {
            try {
                @SuppressWarnings("resource")
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String code;
                while ((code = reader.readLine()) != null) {
                    Matcher m = p.matcher(code);
                    if (m.find()) {
                        continue;
                    }
                    data.add(code);
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return data;
    }

    /**
     * Lists only the regular files directly in path, sorted by case-sensitive name order;
     * subdirectories are left out. Returns null, not an empty list, when path is missing, is not a
     * directory or cannot be listed, so callers must check for null.
     */
    public static List<File> getAllFile(String path) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        String[] filePathStr = file.list();
        if (filePathStr == null) {
            return null;
        }

        List<File> pathList = new ArrayList<>();
        for (String sPath : filePathStr) {
            // Names from list() are relative, so each is joined back onto path before testing that
            // it is a regular file.
            if (new File(path + "/" + sPath).isFile()) {
                pathList.add(new File(path + "/" + sPath));
            }
        }
        Collections.sort(pathList, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
        return pathList;
    }

    /**
     * Returns the whole file decoded as UTF-8. A missing file is created empty, with its parent
     * folders, and "" is returned, so a first call leaves an empty file behind. The buffer is
     * sized from file.length() cast to int.
     */
    public static String readTXTText(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
            return "";
        }

        String encoding = "UTF-8";

        byte[] bytes = new byte[(int) file.length()];

        FileInputStream fileInputStream = new FileInputStream(file);

        fileInputStream.read(bytes);

        fileInputStream.close();

        return new String(bytes, encoding);

    }

    /**
     * Replaces the file's contents with data: any existing file is deleted and recreated empty, so
     * the seek lands on offset 0 and writing starts at the beginning. data.getBytes() encodes with
     * the platform default charset, and mode "rwd" makes each content write reach storage
     * synchronously.
     */
    public static void writeTxtFile(String data, String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        createFile(path);


        File txtF = new File(path);
        RandomAccessFile rf = new RandomAccessFile(txtF, "rwd");
        rf.seek(txtF.length());
        rf.write(data.getBytes());
        rf.close();
    }

    /**
     * Creates the file and any missing parent folders; an existing file is left untouched.
     */
    public static void createFile(String filePath) throws IOException {
        File file = new File(filePath);
        File folder = file.getParentFile();
        if (!file.exists()) {
            if (!folder.exists()) {
                folder.mkdirs();
            }

            file.createNewFile();


        }
    }

    /**
     * Finds a path that does not exist yet by trying filePath, then name(1), name(2) and so on in
     * the same folder, recursing with n + 1 on each hit; start with n = 0. When b is false the
     * "(n)" goes before the last extension, otherwise after the whole name. Example: with
     * /d/doc.pdf and /d/doc(1).pdf present, b = false returns /d/doc(2).pdf, while b = true would
     * try /d/doc.pdf(1).
     */
    public static String getNoConflictFileName(String filePath, boolean b, int n) {
        String filePathTemp;
        if (n == 0) {
            filePathTemp = filePath;
        } else {
            File file = new File(filePath);
            String name = file.getName();
            String suffix = "";
            // lastIndexOf splits off only the final extension, so "a.tar.gz" becomes
            // "a.tar(1).gz".
            int suffixIndex = name.lastIndexOf(".");
            if (suffixIndex != -1 && !b) {
                suffix = name.substring(suffixIndex);
                name = name.substring(0, suffixIndex);
            }
            filePathTemp = file.getParentFile().getAbsolutePath() +
                    File.separator +
                    name +
                    "(" +
                    n +
                    ")" +
                    suffix;
        }
        File file = new File(filePathTemp);
        if (file.exists()) {
            // Each attempt is rebuilt from the original filePath, so suffixes never stack like
            // doc(1)(2).
            return getNoConflictFileName(filePath, b, ++n);
        }
        return filePathTemp;
    }

    /**
     * Turns edit distance into a score from 0 to 1 as 1 - distance / longer length. Example:
     * "kitten" vs "sitting" has distance 3 and longer length 7, giving 1 - 3/7 ≈ 0.571; "Abc" vs
     * "abc" scores 1 because compare folds ASCII case. Two empty strings give 0/0 in float, so the
     * result is NaN.
     */
    public static float getSimilarityRatio(String str, String target) {
        int d;

        d = compare(str, target);

        return 1 - ((float) d / Math.max(str.length(), target.length()));
    }

    /**
     * Levenshtein edit distance with unit cost for insert, delete and substitute. d[i][j] holds
     * the distance between the first i chars of str and the first j chars of target, so the answer
     * ends up in d[n][m]; the table takes (n + 1) * (m + 1) ints.
     */
    private static int compare(String str, String target) {
        int n = str.length();
        int m = target.length();
        int i, j;
        char ch1, ch2;
        int temp;

        // An empty side costs one insertion per character of the other, so no table is built.
        if (n == 0)
            return m;
        if (m == 0)
            return n;
        int[][] d = new int[n + 1][m + 1];

        // Row and column 0 hold the cost of building a prefix from nothing: i deletions or j
        // insertions.
        for (i = 0; i <= n; i++) {
            d[i][0] = i;
        }
        for (j = 0; j <= m; j++) {
            d[0][j] = j;
        }

        for (i = 1; i <= n; i++) {
            ch1 = str.charAt(i - 1);
            for (j = 1; j <= m; j++) {
                ch2 = target.charAt(j - 1);
                // Characters match when equal or when their codes differ by exactly 32, which
                // makes ASCII letters such as 'A' and 'a' equal; other pairs 32 apart, such as '@'
                // and '`', match as well.
                if (ch1 == ch2 || ch1 == ch2
                        + 32 || ch1 + 32 == ch2) {
                    temp = 0;
                } else {
                    temp = 1;
                }
                // Takes the cheapest of deleting ch1, inserting ch2 or substituting (free on a
                // match). For "ab" vs "b": d[1][1] = min(2, 2, 1) = 1, then d[2][1] =
                // min(d[1][1]+1, d[2][0]+1, d[1][0]+0) = min(2, 3, 1) = 1.
                d[i][j] = min(d[i - 1][j] + 1, d[i][j - 1] + 1,
                        d[i - 1][j - 1] + temp);
            }
        }

        return d[n][m];
    }

    /**
     * Smallest of three ints.
     */
    private static int min(int one, int two, int three) {
        int min = one < two ? one : two;
        return min < three ? min : three;
    }

    /**
     * Saves bm as a PNG in Pictures/dir named fileName.png, or fileName(1).png, fileName(2).png
     * and so on if taken, reports the resulting content Uri, or null on failure, through callBack,
     * and returns whether the write succeeded. On Android 11 and later the callback runs before
     * this method returns; on older versions success is reported later, from the media scanner's
     * completion callback.
     */
    public static boolean saveBitmapToPNG(Context context, Bitmap bm, String fileName, String dir, SaveImageCallBack callBack) {
        File file;
        String extraName = "";
        int i = 0;
        // The loop runs at least once and stops on the first free name, leaving extraName matching
        // it. Example: with scan.png and scan(1).png present, i goes 0, 1, 2 and extraName ends as
        // "(2)".
        do {
            if (i != 0) {
                extraName = "(" + i + ")";
            }
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                    File.separator +
                    dir +
                    File.separator +
                    fileName +
                    extraName +
                    ".png");
            i++;
        } while (file.exists());
        // From API 30 the image is inserted through MediaStore with RELATIVE_PATH, which places it
        // under Pictures/dir without creating folders by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName + extraName + ".png");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES +
                    File.separator +
                    dir);
            ContentResolver contentResolver = context.getContentResolver();
            // insert returns null when no row can be created; that falls through to the null
            // callback and false.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try {
                    OutputStream os = contentResolver.openOutputStream(uri);
                    // Quality 100 has no effect for PNG, which is lossless.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.close();
                    callBack.callBack(uri);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            callBack.callBack(null);
            return false;
        } else {
            // Older versions write the file directly, creating the folder if needed.
            File sdCardDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                    File.separator +
                    dir);

            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            try {
                String[] paths = new String[1];
                paths[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                        File.separator +
                        dir +
                        File.separator +
                        fileName +
                        extraName +
                        ".png";
                File pngFile = new File(paths[0]);
                pngFile.createNewFile();
                OutputStream os = new FileOutputStream(pngFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
                // Scanning registers the new file with the media store; the Uri handed to the scan
                // callback is what reaches callBack.
                MediaScannerConnection.scanFile(context, paths, null, (path, uri) -> {
                    callBack.callBack(uri);
                });
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                callBack.callBack(null);
            }
            return false;
        }
    }

    /**
     * Copies an asset, or a whole asset folder, to dstPath by recursion. AssetManager.list returns
     * the children of a folder and an empty array for a file, so a non-empty result is treated as
     * a folder and an empty one goes to the file branch. Pass "" as srcPath to copy the whole
     * assets root.
     */
    public static void copyAssetsToDst(Context context, String srcPath, String dstPath) throws IOException {
        String fileNames[] = context.getAssets().list(srcPath);
        if (fileNames.length > 0) {
            // directory
            File file = new File(dstPath);
            if (!file.exists())
                file.mkdirs();
            for (String fileName : fileNames) {
                // Asset paths are joined only when srcPath is non-empty, so children of the root
                // are addressed by their bare names without a leading separator.
                if (!srcPath.equals("")) { // srcPath always not "/"
                    copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                } else { // assets dir ! need't add "/"
                    copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                }
            }
        } else {
            // file
            File file = new File(dstPath);
            //文件输入流
            InputStream in = context.getAssets().open(srcPath);
            //文件输出流
            FileOutputStream out = new FileOutputStream(file);
            //写入文件
            byte[] buffer = new byte[1024];
            int i;
            // Copies in 1 KiB chunks until read returns -1 at end of stream.
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            //关闭文件流
            out.flush();
            in.close();
            out.close();

        }
    }

    /**
     * Copies srcFile's bytes into dstFile through a 1 MiB buffer. A missing destination is created
     * with its parent folders first; an existing one is truncated and overwritten, since
     * FileOutputStream opens it without append.
     */
    public static void copyFile(File srcFile, File dstFile) throws IOException {
        if (!dstFile.exists()) {
            createFile(dstFile.getAbsolutePath());
        }
        FileInputStream in = new FileInputStream(srcFile);
        FileOutputStream out = new FileOutputStream(dstFile);
        int byteRead;
        byte[] buffer = new byte[1048576];
        while ((byteRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, byteRead);
        }
        in.close();
        out.flush();
        out.close();
    }

    /**
     * Recursively copies the contents of srcDir into dstDir, creating dstDir if needed. Entries
     * already in dstDir are kept and same-named files are overwritten by copyFile, so this merges
     * rather than replaces. A source that is not a directory is ignored.
     */
    public static void copyDir(File srcDir, File dstDir) throws IOException {
        if (!srcDir.isDirectory()) {
            return;
        }
        if (!dstDir.exists()) {
            dstDir.mkdirs();
        }
        File[] files = srcDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Paths are rebuilt from the parent and the child's name, which points at the same
            // entry that was listed.
            String srcPath = srcDir.getAbsolutePath() + File.separator + file.getName();
            String dstPath = dstDir.getAbsolutePath() + File.separator + file.getName();
            if (file.isDirectory()) {
                copyDir(new File(srcPath), new File(dstPath));
            }
            if (file.isFile()) {
                copyFile(new File(srcPath), new File(dstPath));
            }
        }
    }

    /**
     * Copies srcDir into the folder dstPath as a new subfolder under a name not yet in use: with b
     * = true the counter follows the whole name, so "v1.2" becomes "v1.2(1)" rather than
     * "v1(1).2". Its contents keep their names and are copied with copyDir and copyFile.
     */
    public static void copyFolderConflictRename(File srcDir, File dstPath) throws IOException {
        if (!srcDir.isDirectory()) {
            return;
        }
        String path = getNoConflictFileName(dstPath.getAbsolutePath() + File.separator + srcDir.getName(), true, 0);
        File newDir = new File(path);
        if (!newDir.exists()) {
            newDir.mkdirs();
        }
        File[] files = srcDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String srcPath = srcDir.getAbsolutePath() + File.separator + file.getName();
            String dstPath1 = path + File.separator + file.getName();
            if (file.isDirectory()) {
                copyDir(new File(srcPath), new File(dstPath1));
            }
            if (file.isFile()) {
                copyFile(new File(srcPath), new File(dstPath1));
            }
        }
    }

    /**
     * Treats dstFile as the target folder and copies srcFile into it under a free name with the
     * extension split off, so report.pdf becomes report(1).pdf when report.pdf is already there.
     * Returns the file actually written.
     */
    public static File copyFileConflictRename(File srcFile, File dstFile) throws IOException {
        String path = getNoConflictFileName(dstFile.getAbsolutePath() + File.separator + srcFile.getName(), false, 0);
        File file = new File(path);
        copyFile(srcFile, file);
        return file;
    }

    /**
     * Builds a path for a copy next to srcFile: its name without the last extension plus
     * "-ectype.km". If that exists the same step is applied to it, so note.pdf may lead to
     * note-ectype.km and then note-ectype-ectype.km. Returns null only when srcFile has no parent,
     * and creates nothing on disk.
     */
    public static File getEctypeFile(File srcFile) {
        File dir = srcFile.getParentFile();
        if (dir == null) {
            return null;
        }
        int suffixIndex = srcFile.getName().lastIndexOf(".");
        String noSuffixFileName;
        if (suffixIndex != -1) {
            noSuffixFileName = srcFile.getName().substring(0, suffixIndex);
        } else {
            noSuffixFileName = srcFile.getName();
        }
        File file = new File(dir.getAbsolutePath() +
                File.separator +
                noSuffixFileName +
                "-ectype.km");
        if (file.exists()) {
            return getEctypeFile(file);
        }
        return file;
    }

    /**
     * Copies the data behind a Uri into dir and returns the absolute path written. A null fileName
     * is taken from the Uri's display name or last path segment, and checkKmNewFileName picks a
     * free name such as a(1).txt, so no existing file is overwritten.
     */
    public static String copyFile(Context context, Uri uri, String dir, String fileName) throws IOException {
        if (fileName == null) {
            // Wrapping in File and taking getName keeps only the last segment when the name holds
            // separators.
            fileName = new File(getFileNameFromUri(context, uri)).getName();
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        File dstFile = new File(checkKmNewFileName(dir + File.separator + fileName, 0));
        File folder = dstFile.getParentFile();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        dstFile.createNewFile();
        FileOutputStream out = new FileOutputStream(dstFile);
        int byteRead;
        byte[] buffer = new byte[1024];
        while ((byteRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, byteRead);
        }
        in.close();
        out.close();
        return dstFile.getAbsolutePath();
    }

    public static String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * For content Uris asks the owning provider for the type; for any other scheme maps the
     * lowercased file extension found in the Uri string through MimeTypeMap. Either branch can
     * give null when the type is not known.
     */
    public static String getMimeType(Context context, Uri url) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(url.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(url);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Receives each regular file that ergodicFolderFile reaches.
     */
    public interface ErgodicFolderCallBack {
        void getFile(File file);
    }

    /**
     * Receives the saved image's content Uri, or null when saveBitmapToPNG failed.
     */
    public interface SaveImageCallBack {
        void callBack(Uri uri);
    }

    /**
     * Same free-name search as getNoConflictFileName with the extension always split off: start
     * with n = 0, and /d/a.txt moves on to /d/a(1).txt, /d/a(2).txt and so on until a path does
     * not exist.
     */
    public static String checkKmNewFileName(String fileName, int n) {
        String filePathTemp;
        if (n == 0) {
            filePathTemp = fileName;
        } else {
            File file = new File(fileName);
            String name = file.getName();
            String suffix = "";
            int suffixIndex = name.lastIndexOf(".");
            if (suffixIndex != -1) {
                suffix = name.substring(suffixIndex);
                name = name.substring(0, suffixIndex);
            }
            filePathTemp = file.getParentFile().getAbsolutePath() + File.separator + name + "(" + n + ")" + suffix;
        }
        File file = new File(filePathTemp);
        if (file.exists()) {
            return checkKmNewFileName(fileName, ++n);
        }
        return filePathTemp;
    }

    /**
     * Streams srcFile into the destination Uri, opened through the content resolver, in 1 KiB
     * chunks.
     */
    public static void copyFile(Context context, File srcFile, Uri dstFile) throws IOException {
        InputStream inputStream = new FileInputStream(srcFile);
        OutputStream outputStream = context.getContentResolver().openOutputStream(dstFile);
        int byteRead;
        byte[] buffer = new byte[1024];
        while ((byteRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, byteRead);
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Moves srcPath into the folder dstPath under its own name, creating the folder first. An
     * empty placeholder is created at the target before renameTo, and the rename's result is
     * returned.
     */
    public static boolean moveFile(String srcPath, String dstPath) throws IOException {
        File dir = new File(dstPath);
        dir.mkdirs();
        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath, srcFile.getName());
        dstFile.createNewFile();
        return srcFile.renameTo(dstFile);
    }

    /**
     * Like moveFile, but dstPath is the full target path, so the file can be renamed while moving;
     * only its parent folder is created.
     */
    public static boolean moveFileWithName(String srcPath, String dstPath) throws IOException {
        File dstFile = new File(dstPath);
        File dstDir = dstFile.getParentFile();
        dstDir.mkdirs();

        File srcFile = new File(srcPath);
        dstFile.createNewFile();
        return srcFile.renameTo(dstFile);
    }
}
