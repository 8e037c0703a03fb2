/*
 * Applies a patch directory to the running app in three steps: it copies native libraries for the
 * device's preferred ABI into the app's native library directory, adds the patch's res.ap_
 * resource package to the app's AssetManager, and puts dex elements from the patch's dex, apk and
 * jar files in front of those of the app's class loader. load runs these steps in that order. The
 * dex step reads and replaces the dexElements array inside the loader's pathList by reflection, so
 * that classes in the patch are found before the installed ones.
 */
package tdr.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;

final public class HotLoader {
    private static final String TAG = "Tiecode HotLoader";
    private static final String RES_APK_NAME = "res.ap_";
    private static final String LIB_DIR_NAME = "native_lib";
    private static final String APK_SUFFIX = ".apk";
    private static final String JAR_SUFFIX = ".jar";
    private static final String DEX_SUFFIX = ".dex";
    private static final String OPTIMIZE_DEX_DIR = "odex";
    private static final String NAME_BASE_DEX_CLASS_LOADER = "dalvik.system.BaseDexClassLoader";
    private static final String FIELD_DEX_ELEMENTS = "dexElements";
    private static final String FIELD_PATH_LIST = "pathList";
    
    /**
     * 热加载
     *
     * @param context     上下文
     * @param patchDirPath 补丁包的路径
     */
    public static void load(final Context context, final String patchDirPath) {
        // A null context returns silently and logs nothing, unlike a missing patch directory.
        if (context == null) {
            return;
        }

        final File patchDir = new File(patchDirPath);
        if (!patchDir.exists()) {
            Log.e(TAG, "Hot load failed!");
            return;
        }

		// updateNativeLib and updateResources catch their own exceptions, so only reflection
		// failures from updateDex reach this catch, and they are printed rather than rethrown.
		try {
			updateNativeLib(context, patchDir);
			updateResources(context, patchDir);
			updateDex(context, patchDir);

		} catch (Exception e) {
			e.printStackTrace();

		}

    }

	/**
     * 更新新补丁包中所有so文件到目标源(复制被修复的so到指定目录)
     */
    public static void updateNativeLib(final Context context, final File newFileDir) {
        try {
            String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
            File newLibsDir;
			// Libraries are read from native_lib/<abi> in the patch, for example
			// native_lib/arm64-v8a.
			String supportedAbi = getSupportedABI();
			newLibsDir = new File(newFileDir, LIB_DIR_NAME + File.separator + supportedAbi);

            File[] newLibs = newLibsDir.listFiles();
            // listFiles returns null when the ABI directory is missing, so a patch without native
            // libraries skips this step.
            if (newLibs == null) {
                return;
            }
            // 复制库文件到指定的目录
            for (File newLib : newLibs) {
                // The destination keeps the source file name, so a patched library replaces the
                // installed library of the same name.
                copyFile(newLib, new File(nativeLibraryDir, newLib.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***
     * 获取最优ABI
     * **/
    private static String getSupportedABI() {
        String supportedAbi = "";
        // The first ABI ending in "64" wins; otherwise the first listed ABI is used. For example,
        // {"x86", "x86_64"} gives "x86_64" and {"armeabi-v7a"} gives "armeabi-v7a". Before
        // Lollipop only CPU_ABI is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String[] abis = Build.SUPPORTED_ABIS;
			supportedAbi = abis[0];
			for(String abi:abis){
				if(abi.endsWith("64")){
					supportedAbi = abi;
					break;
				}
			}
        } else {
            supportedAbi = Build.CPU_ABI;
        }
        return supportedAbi;
    }
    /**
     * 复制文件到其他的目标路径
     *
     * @param src  源
     * @param dest 目标源
     * @throws IOException
     */
    private static void copyFile(File src, File dest) throws IOException {
        // Missing sources and directories are skipped without copying.
        if (!src.exists() || !src.isFile()) {
            return;
        }

        File destDir = dest.getParentFile();

        if (destDir == null) {
            return;
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

		// An IOException from createNewFile propagates to updateNativeLib, whose catch ends the
		// copy loop for the remaining libraries.
		if (!dest.exists()) {
			dest.createNewFile();
		}

        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest);
             FileChannel in = fis.getChannel();
             FileChannel out = fos.getChannel()
        ) {
            // Opening the FileOutputStream truncates dest, and transferFrom writes the whole
            // source from position 0. An error here is only printed, so the caller goes on to the
            // next library.
            out.transferFrom(in, 0, in.size());
        } catch (IOException exception) {
			exception.printStackTrace();
		}

    }
    
    /**
     * 更新新补丁包中的资源包
     */
    public static void updateResources(final Context context, final File newFileDir) {
        try {
            // 资源文件
            AssetManager assetManager = context.getAssets();
            // getMethod looks up addAssetPath on the runtime AssetManager class; the path passed
            // in is the patch directory joined with res.ap_, and the method's return value is
            // ignored.
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, newFileDir + File.separator + RES_APK_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新补丁包中的DEX
     */
    private static void updateDex(final Context context, final File newFileDir) 
    throws NoSuchFieldException, ClassNotFoundException, IllegalAccessException {
        // This directory is given to DexClassLoader as its optimized-dex output location.
        File odexDir = context.getDir(OPTIMIZE_DEX_DIR, Context.MODE_PRIVATE);
        if (!odexDir.exists()) {
            odexDir.mkdir();
        }
        // Every entry of the patch directory is passed on; getPatchDexPath keeps only the dex, apk
        // and jar files.
        File[] newJars = newFileDir.listFiles();
        if (newJars == null || newJars.length == 0) {
            return;
        }
        String dexPath = getPatchDexPath(newJars);
        String dexOutPath = odexDir.getAbsolutePath();
        // 旧的PathClassLoader
        PathClassLoader pathLoader = (PathClassLoader) context.getClassLoader();
        // 补丁包的内容转成DexClassLoader
        DexClassLoader dexLoader = new DexClassLoader(dexPath, dexOutPath, null, pathLoader);
        // The left array holds the installed app's elements and the right array holds the patch's
        // elements.
        Object leftDexElements = getDexElements(pathLoader);
        Object rightDexElements = getDexElements(dexLoader);
        // 将补丁包的Elements和安装包Elements合并应用
        Object dexElements = combineElementArray(leftDexElements, rightDexElements);
        // 将安装的dex和补丁的dex合并,应用到当前的运行环境中
        setDexElements(pathLoader, dexElements);
    }
    
    /**
     * 获取所有Jar(dex)的完整路径
     *
     * @param fileDir 补丁目录中的文件
     */
    private static String getPatchDexPath(File[] fileDir) {
        StringBuilder sb = new StringBuilder();
        String name;

        for (int i = 0; i < fileDir.length; i++) {
            File file = fileDir[i];
            name = file.getName();
            // For example, entries a.dex, res.ap_ and b.jar produce "<dir>/a.dex:<dir>/b.jar" on
            // Android, because the resource package and the native_lib directory are skipped. The
            // order follows listFiles.
            if (!(name.endsWith(DEX_SUFFIX) || name.endsWith(APK_SUFFIX) || name.endsWith(JAR_SUFFIX))) {
                continue;
            }
            // 多个Jar的时候，用分割号间隔起来
            if (sb.length() > 0) {
                sb.append(File.pathSeparator);
            }
            sb.append(file.getAbsolutePath());
        }
        return sb.toString();
    }
    
    /**
     * 合并Element[]数据 优先处理右边的
     *
     * @param leftElements  安装包的Elements
     * @param rightElements 将要被合并的里面Elements
     */
    private static Object combineElementArray(Object leftElements, Object rightElements) {
        // The component type is taken from the installed array, and the patch elements come from
        // the same loader type, so they fit the new array.
        Class<?> componentType = leftElements.getClass().getComponentType();

        // 获取数组的长度
        int leftArrayLength = Array.getLength(leftElements);
        int rightArrayLength = Array.getLength(rightElements);
        // For example, 2 installed elements and 1 patch element give size 3: index 0 is the patch
        // element and indexes 1 and 2 are the installed ones. Lookups scan in index order, so a
        // class in the patch shadows the installed class.
        int arraySize = leftArrayLength + rightArrayLength;
        Object result = Array.newInstance(componentType, arraySize);
		// 先添加右边的Element
        System.arraycopy(rightElements, 0, result, 0, rightArrayLength);
		// 在添加左边的Element
        System.arraycopy(leftElements, 0, result, rightArrayLength, leftArrayLength);

        return result;
    }
    
    /**
     * 找出pathList里面的dexElements变量
     */
    private static Object getDexElements(ClassLoader classLoader)
    throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {

        // pathList is declared on BaseDexClassLoader itself, so getDeclaredField on a subclass
        // such as PathClassLoader would not find it.
        Class<?> baseDexClassLoader = Class.forName(NAME_BASE_DEX_CLASS_LOADER);
        // 获取到pathList对象
        Field pathListField = baseDexClassLoader.getDeclaredField(FIELD_PATH_LIST);
        pathListField.setAccessible(true);
        Object pathListObject = pathListField.get(classLoader);
        // 获取到dexElements对象
        Field dexElementsField = pathListObject.getClass().getDeclaredField(FIELD_DEX_ELEMENTS);
        dexElementsField.setAccessible(true);
        return dexElementsField.get(pathListObject);
    }
    
    /**
     * 对PathClassLoader中的Elements进行重新赋值 从而达到热修复的结果
     *
     * @param dexElements Elements[]
     */
    private static void setDexElements(ClassLoader classLoader, Object dexElements)
    throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {

        // Only the array reference is replaced. Classes that were already loaded keep their
        // definitions, and only later lookups see the new elements.
        Class<?> baseDexClassLoader = Class.forName(NAME_BASE_DEX_CLASS_LOADER);
        // 获取到pathList对象
        Field pathListField = baseDexClassLoader.getDeclaredField(FIELD_PATH_LIST);
        pathListField.setAccessible(true);
        Object pathListObject = pathListField.get(classLoader);
        // 获取到dexElements对象
        Field dexElementsField = pathListObject.getClass().getDeclaredField(FIELD_DEX_ELEMENTS);
        dexElementsField.setAccessible(true);
        // 重新设置dex元素，即新的dex文件路径
        dexElementsField.set(pathListObject, dexElements);
    }
}
