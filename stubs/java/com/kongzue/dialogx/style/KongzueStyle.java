// Stand-in for DialogX's KongzueStyle, which no registry serves here: the Material look under this style's name.
package com.kongzue.dialogx.style;

public class KongzueStyle extends MaterialStyle {
}
