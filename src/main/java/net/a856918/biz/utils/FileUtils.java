package net.a856918.biz.utils;

/**
 * 文件帮助类
 */
public class FileUtils {

    /**
     * 创建文件夹（尚未实现，始终返回 false）
     * @param dir 文件夹路径
     * @return false
     */
    public static boolean createDir(String dir){
        // Always returns false and never touches the file system.
        return false;
    }

}
