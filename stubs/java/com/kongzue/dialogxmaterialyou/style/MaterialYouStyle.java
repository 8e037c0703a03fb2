// Stand-in for DialogX's MaterialYouStyle, which no registry serves here: the Material look under this style's name.
package com.kongzue.dialogxmaterialyou.style;

import com.kongzue.dialogx.style.MaterialStyle;

public class MaterialYouStyle extends MaterialStyle {
}
