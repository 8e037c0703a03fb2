// Stand-in for DialogX's IOSStyle, which no registry serves here: the Material look under this style's name.
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {
}
