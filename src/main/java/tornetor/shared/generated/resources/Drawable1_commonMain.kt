/*
 * Declares lazily built DrawableResource handles for one hundred flag PNG images, each an
 * extension property on Res.drawable, plus a function that puts every handle into a caller's map
 * under its property name. Each handle joins the shared prefix MD with "drawable/" and a
 * hyphenated file name into one unqualified path, so each image has exactly one candidate file. No
 * handle exists until its property is first read, and the collector reads all of them, so calling
 * it builds every handle at once. The file-level opt-in lets this code use APIs marked
 * InternalResourceApi without annotating each declaration.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash

/**
 * Every path in this file starts with this prefix. Its segment after "composeResources/" equals
 * this package name, "tornetor.shared.generated.resources". Changing it moves every resource path in
 * the file at once, so it has to keep matching the folder the images are packaged under. Otherwise
 * each read fails for every entry, not just one.
 */
private val MD: String = "composeResources/tornetor.shared.generated.resources/"

/**
 * The annotation holds a plain integer that nothing in this file reads, so the lazy body below
 * builds the same object whatever value it carries.
 */
@ResourceContentHash(hash = -1905348613)
internal val Res.drawable.flags_gt: DrawableResource by lazy {
      // The id "drawable:flags_gt" and the file name "flags-gt.png" use different separators. The
      // property, the id and the map key use an underscore because a hyphen is not legal in a
      // Kotlin identifier, while the path keeps the hyphen of the file itself. Renaming the image
      // therefore means changing the path, the id, the property name and the map key together, or
      // lookups and loading stop agreeing. Joined with MD, the path here is
      // "composeResources/tornetor.shared.generated.resources/drawable/flags-gt.png". The set holds
      // one ResourceItem with an empty qualifier set, so this single PNG is chosen whatever the
      // locale, theme or screen density, with no other variant to pick between. The two -1 values
      // give no offset and no size, so the whole file at the path is read rather than a byte range
      // within it. Every entry below follows this same layout with its own two-letter suffix.
      DrawableResource(
    "drawable:flags_gt",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-gt.png", -1, -1),
    )
)
    }

/**
 * With no mode argument, lazy uses Kotlin's synchronized default: if two threads read flags_gu for
 * the first time together, only one of them runs the block and both receive the one
 * DrawableResource it builds, and all later reads return that cached instance.
 */
@ResourceContentHash(hash = -170883802)
internal val Res.drawable.flags_gu: DrawableResource by lazy {
      // The single unqualified item leaves no second candidate, so if flags-gu.png is not packaged
      // in the drawable folder under MD, loading this resource has no other file to turn to.
      DrawableResource(
    "drawable:flags_gu",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-gu.png", -1, -1),
    )
)
    }

/**
 * A delegated extension property cannot keep state per receiver, so the lazy delegate for flags_gw
 * is held once at file level, and every Res.drawable receiver shares the one handle it produces.
 */
@ResourceContentHash(hash = 1171919994)
internal val Res.drawable.flags_gw: DrawableResource by lazy {
      // If this constructor call throws, lazy caches nothing and rethrows, so the next read of
      // flags_gw runs the block again instead of replaying a stored failure.
      DrawableResource(
    "drawable:flags_gw",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-gw.png", -1, -1),
    )
)
    }

/**
 * Being internal, flags_gy can be read only from code in the same module, and code in another
 * package of that module must import the extension before it can write Res.drawable.flags_gy.
 */
@ResourceContentHash(hash = -36028421)
internal val Res.drawable.flags_gy: DrawableResource by lazy {
      // MD must keep its trailing slash: with
      // "composeResources/tornetor.shared.generated.resources" and no slash, the template here
      // would yield "...resourcesdrawable/flags-gy.png", a path that matches no folder.
      DrawableResource(
    "drawable:flags_gy",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-gy.png", -1, -1),
    )
)
    }

/**
 * After the first read, every read of flags_hk returns the very same object, so two reads compared
 * with === give true, and keeping the value around costs nothing beyond the one cached instance.
 */
@ResourceContentHash(hash = -975936417)
internal val Res.drawable.flags_hk: DrawableResource by lazy {
      // The id "drawable:flags_hk" and the collector's key "flags_hk" are plain string literals:
      // the compiler checks only the property name, so a typo in either string compiles and shows
      // up only when the resource is looked up or loaded.
      DrawableResource(
    "drawable:flags_hk",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-hk.png", -1, -1),
    )
)
    }

/**
 * Declarations run in alphabetical order of their two-letter suffix, from gt through ro, and the
 * collector below puts keys in that same order, which lets the two lists be checked against each
 * other line by line.
 */
@ResourceContentHash(hash = -24649887)
internal val Res.drawable.flags_hm: DrawableResource by lazy {
      // The path has no leading slash and starts at "composeResources/"; each segment is matched
      // as written, so the lowercase letters of "flags-hm.png" have to agree with the packaged
      // file wherever names are compared case-sensitively.
      DrawableResource(
    "drawable:flags_hm",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-hm.png", -1, -1),
    )
)
    }

/**
 * Two top-level extension properties with the same receiver and name in one package conflict at
 * compile time, so each new flag needs a property name that no other declaration in this package
 * uses.
 */
@ResourceContentHash(hash = -1778297454)
internal val Res.drawable.flags_hn: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_hn",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-hn.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -261893969)
internal val Res.drawable.flags_hr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_hr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-hr.png", -1, -1),
    )
)
    }

/**
 * The string template is evaluated inside the lazy block, so MD is read only on first access,
 * after the file's top-level values are initialized; where MD sits in the file therefore does not
 * affect these paths.
 */
@ResourceContentHash(hash = 2116613098)
internal val Res.drawable.flags_ht: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ht",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ht.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 2147292793)
internal val Res.drawable.flags_hu: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_hu",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-hu.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1468597859)
internal val Res.drawable.flags_id: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_id",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-id.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -934749853)
internal val Res.drawable.flags_ie: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ie",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ie.png", -1, -1),
    )
)
    }

/**
 * ResourceItem is written with its full package name rather than imported, so it always resolves
 * to the library type, even if some other ResourceItem were visible in this package.
 */
@ResourceContentHash(hash = 23253417)
internal val Res.drawable.flags_il: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_il",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-il.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1658850938)
internal val Res.drawable.flags_im: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_im",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-im.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1620354389)
internal val Res.drawable.flags_in: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_in",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-in.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1408131267)
internal val Res.drawable.flags_io: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_io",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-io.png", -1, -1),
    )
)
    }

/**
 * Each lazy holds its own lock and its own value, so building flags_iq neither waits on nor builds
 * any other entry in this file.
 */
@ResourceContentHash(hash = -1283735993)
internal val Res.drawable.flags_iq: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_iq",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-iq.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1892590237)
internal val Res.drawable.flags_ir: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ir",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ir.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1279034934)
internal val Res.drawable.flags_is: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_is",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-is.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -598965395)
internal val Res.drawable.flags_it: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_it",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-it.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -974628711)
internal val Res.drawable.flags_je: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_je",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-je.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 137421129)
internal val Res.drawable.flags_jm: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_jm",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-jm.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 747815756)
internal val Res.drawable.flags_jo: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_jo",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-jo.png", -1, -1),
    )
)
    }

/**
 * Only the properties actually read are built: code that shows the flags_jp image alone builds
 * this one handle and leaves the other ninety-nine unbuilt, unless the collector below runs and
 * reads them all.
 */
@ResourceContentHash(hash = -1699751122)
internal val Res.drawable.flags_jp: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_jp",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-jp.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1630787097)
internal val Res.drawable.flags_ke: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ke",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ke.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1693822523)
internal val Res.drawable.flags_kg: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kg",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kg.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 186091310)
internal val Res.drawable.flags_kh: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kh",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kh.png", -1, -1),
    )
)
    }

/**
 * setOf with one argument gives a read-only set of size one; the trailing comma after the item is
 * allowed by Kotlin and changes nothing.
 */
@ResourceContentHash(hash = -790820414)
internal val Res.drawable.flags_ki: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ki",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ki.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 901005137)
internal val Res.drawable.flags_km: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_km",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-km.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1121485394)
internal val Res.drawable.flags_kn: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kn",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kn.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 157189426)
internal val Res.drawable.flags_kp: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kp",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kp.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1635238034)
internal val Res.drawable.flags_kr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kr.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 210168854)
internal val Res.drawable.flags_kw: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kw",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kw.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1653085769)
internal val Res.drawable.flags_ky: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ky",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ky.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 206865228)
internal val Res.drawable.flags_kz: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_kz",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-kz.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -667893013)
internal val Res.drawable.flags_la: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_la",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-la.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1828300261)
internal val Res.drawable.flags_lb: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lb",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lb.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1418620209)
internal val Res.drawable.flags_lc: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lc",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lc.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 88818413)
internal val Res.drawable.flags_li: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_li",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-li.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1787714427)
internal val Res.drawable.flags_lk: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lk",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lk.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 899031292)
internal val Res.drawable.flags_lr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lr.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1459541098)
internal val Res.drawable.flags_ls: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ls",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ls.png", -1, -1),
    )
)
    }

/**
 * Reading flags_lt repeatedly, for example each time an image is drawn, only returns the stored
 * instance after the first read; the constructor runs at most once per successful build.
 */
@ResourceContentHash(hash = 881652908)
internal val Res.drawable.flags_lt: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lt",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lt.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1827443423)
internal val Res.drawable.flags_lu: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lu",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lu.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -835083468)
internal val Res.drawable.flags_lv: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_lv",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-lv.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 2080973848)
internal val Res.drawable.flags_ly: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ly",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ly.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1478081226)
internal val Res.drawable.flags_ma: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ma",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ma.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1485550650)
internal val Res.drawable.flags_mc: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mc",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mc.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1566307131)
internal val Res.drawable.flags_md: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_md",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-md.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -2095881025)
internal val Res.drawable.flags_me: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_me",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-me.png", -1, -1),
    )
)
    }

/**
 * The hash value on flags_mf, 1324508925, appears again on flags_mq, flags_nc, flags_pm and
 * flags_re, while each other entry has a value of its own; those five still name five distinct ids
 * and paths, and nothing here links them.
 */
@ResourceContentHash(hash = 1324508925)
internal val Res.drawable.flags_mf: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mf",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mf.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -811809642)
internal val Res.drawable.flags_mg: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mg",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mg.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -2037146580)
internal val Res.drawable.flags_mh: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mh",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mh.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1303719249)
internal val Res.drawable.flags_mk: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mk",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mk.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1233468434)
internal val Res.drawable.flags_ml: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ml",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ml.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1685042410)
internal val Res.drawable.flags_mm: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mm",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mm.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -730285832)
internal val Res.drawable.flags_mn: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mn",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mn.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1823036122)
internal val Res.drawable.flags_mo: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mo",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mo.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -573187957)
internal val Res.drawable.flags_mp: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mp",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mp.png", -1, -1),
    )
)
    }

/**
 * flags_mq repeats the hash value of flags_mf, yet its id and path below are its own, so reading
 * it builds a separate handle for flags-mq.png.
 */
@ResourceContentHash(hash = 1324508925)
internal val Res.drawable.flags_mq: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mq",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mq.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 280930688)
internal val Res.drawable.flags_mr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mr.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -676911122)
internal val Res.drawable.flags_ms: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ms",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ms.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -466992388)
internal val Res.drawable.flags_mt: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mt",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mt.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -471758787)
internal val Res.drawable.flags_mu: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mu",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mu.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1738297744)
internal val Res.drawable.flags_mv: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mv",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mv.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -126616453)
internal val Res.drawable.flags_mw: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mw",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mw.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1673222551)
internal val Res.drawable.flags_mx: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mx",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mx.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1674571847)
internal val Res.drawable.flags_my: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_my",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-my.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -2113845834)
internal val Res.drawable.flags_mz: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_mz",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-mz.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -992793693)
internal val Res.drawable.flags_na: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_na",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-na.png", -1, -1),
    )
)
    }

/**
 * Same repeated hash value as flags_mf; the handle here still points only at flags-nc.png.
 */
@ResourceContentHash(hash = 1324508925)
internal val Res.drawable.flags_nc: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nc",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nc.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1063404955)
internal val Res.drawable.flags_ne: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ne",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ne.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 2070075777)
internal val Res.drawable.flags_nf: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nf",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nf.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 168671102)
internal val Res.drawable.flags_ng: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ng",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ng.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 488132605)
internal val Res.drawable.flags_ni: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ni",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ni.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1832529781)
internal val Res.drawable.flags_nl: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nl",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nl.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -385826336)
internal val Res.drawable.flags_no: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_no",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-no.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 952621544)
internal val Res.drawable.flags_np: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_np",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-np.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -207251801)
internal val Res.drawable.flags_nr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nr.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1086164460)
internal val Res.drawable.flags_nu: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nu",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nu.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1655248538)
internal val Res.drawable.flags_nz: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_nz",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-nz.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -695408881)
internal val Res.drawable.flags_om: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_om",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-om.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 326910765)
internal val Res.drawable.flags_pa: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pa",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pa.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 349972025)
internal val Res.drawable.flags_pe: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pe",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pe.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1176548512)
internal val Res.drawable.flags_pf: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pf",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pf.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1813358053)
internal val Res.drawable.flags_pg: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pg",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pg.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -845391361)
internal val Res.drawable.flags_ph: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ph",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ph.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1262463544)
internal val Res.drawable.flags_pk: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pk",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pk.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -889588148)
internal val Res.drawable.flags_pl: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pl",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pl.png", -1, -1),
    )
)
    }

/**
 * Fourth entry with the hash value first seen on flags_mf; its id and path are still unique to
 * flags_pm.
 */
@ResourceContentHash(hash = 1324508925)
internal val Res.drawable.flags_pm: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pm",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pm.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -2037908960)
internal val Res.drawable.flags_pn: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pn",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pn.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 83616520)
internal val Res.drawable.flags_pr: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pr",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pr.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1342756688)
internal val Res.drawable.flags_ps: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ps",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ps.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1668573806)
internal val Res.drawable.flags_pt: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pt",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pt.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -1393178020)
internal val Res.drawable.flags_pw: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_pw",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-pw.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1751477876)
internal val Res.drawable.flags_py: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_py",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-py.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 791027248)
internal val Res.drawable.flags_qa: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_qa",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-qa.png", -1, -1),
    )
)
    }

/**
 * Last of the five entries sharing that hash value; it still resolves only to flags-re.png.
 */
@ResourceContentHash(hash = 1324508925)
internal val Res.drawable.flags_re: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_re",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-re.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = -91076382)
internal val Res.drawable.flags_rn: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_rn",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-rn.png", -1, -1),
    )
)
    }

@ResourceContentHash(hash = 1394461258)
internal val Res.drawable.flags_ro: DrawableResource by lazy {
      DrawableResource(
    "drawable:flags_ro",
        setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}drawable/flags-ro.png", -1, -1),
    )
)
    }

/**
 * Fills map with every handle declared in this file, one put per property, keyed by the bare
 * property name, with the same hundred names as above in the same order. Being marked
 * InternalResourceApi, it can be called only from code that opts in to that API, as this file does
 * at its top.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.flags_gt as the value runs its lazy block if nothing has read it yet, so
  // by the time this function returns all hundred handles have been built and cached.
  map.put("flags_gt", Res.drawable.flags_gt)
  // Keys lack the "drawable:" prefix that each resource's own id carries: map["flags_gu"] finds
  // this handle, while map["drawable:flags_gu"] gives null.
  map.put("flags_gu", Res.drawable.flags_gu)
  map.put("flags_gw", Res.drawable.flags_gw)
  map.put("flags_gy", Res.drawable.flags_gy)
  map.put("flags_hk", Res.drawable.flags_hk)
  map.put("flags_hm", Res.drawable.flags_hm)
  map.put("flags_hn", Res.drawable.flags_hn)
  map.put("flags_hr", Res.drawable.flags_hr)
  map.put("flags_ht", Res.drawable.flags_ht)
  map.put("flags_hu", Res.drawable.flags_hu)
  // put returns the value previously stored under the key, and that return value is dropped here,
  // so a "flags_id" entry already in the caller's map is replaced without any sign.
  map.put("flags_id", Res.drawable.flags_id)
  map.put("flags_ie", Res.drawable.flags_ie)
  map.put("flags_il", Res.drawable.flags_il)
  map.put("flags_im", Res.drawable.flags_im)
  map.put("flags_in", Res.drawable.flags_in)
  map.put("flags_io", Res.drawable.flags_io)
  map.put("flags_iq", Res.drawable.flags_iq)
  map.put("flags_ir", Res.drawable.flags_ir)
  map.put("flags_is", Res.drawable.flags_is)
  map.put("flags_it", Res.drawable.flags_it)
  // No key repeats inside this function, so one call never overwrites its own entries; a second
  // call on the same map writes the same hundred keys with the same cached instances and leaves
  // its contents as they were.
  map.put("flags_je", Res.drawable.flags_je)
  map.put("flags_jm", Res.drawable.flags_jm)
  map.put("flags_jo", Res.drawable.flags_jo)
  map.put("flags_jp", Res.drawable.flags_jp)
  map.put("flags_ke", Res.drawable.flags_ke)
  map.put("flags_kg", Res.drawable.flags_kg)
  map.put("flags_kh", Res.drawable.flags_kh)
  map.put("flags_ki", Res.drawable.flags_ki)
  map.put("flags_km", Res.drawable.flags_km)
  map.put("flags_kn", Res.drawable.flags_kn)
  // The keys go in alphabetical order; a LinkedHashMap, such as one from mutableMapOf, keeps that
  // insertion order when iterated, while a HashMap gives no order guarantee.
  map.put("flags_kp", Res.drawable.flags_kp)
  map.put("flags_kr", Res.drawable.flags_kr)
  map.put("flags_kw", Res.drawable.flags_kw)
  map.put("flags_ky", Res.drawable.flags_ky)
  map.put("flags_kz", Res.drawable.flags_kz)
  map.put("flags_la", Res.drawable.flags_la)
  map.put("flags_lb", Res.drawable.flags_lb)
  map.put("flags_lc", Res.drawable.flags_lc)
  map.put("flags_li", Res.drawable.flags_li)
  map.put("flags_lk", Res.drawable.flags_lk)
  map.put("flags_lr", Res.drawable.flags_lr)
  map.put("flags_ls", Res.drawable.flags_ls)
  map.put("flags_lt", Res.drawable.flags_lt)
  map.put("flags_lu", Res.drawable.flags_lu)
  map.put("flags_lv", Res.drawable.flags_lv)
  map.put("flags_ly", Res.drawable.flags_ly)
  map.put("flags_ma", Res.drawable.flags_ma)
  map.put("flags_mc", Res.drawable.flags_mc)
  map.put("flags_md", Res.drawable.flags_md)
  map.put("flags_me", Res.drawable.flags_me)
  // If a lazy block throws while its value is read here, the exception leaves this function and
  // the map keeps only the entries put before it; a failure at flags_mf, for example, leaves the
  // fifty entries flags_gt through flags_me.
  map.put("flags_mf", Res.drawable.flags_mf)
  map.put("flags_mg", Res.drawable.flags_mg)
  map.put("flags_mh", Res.drawable.flags_mh)
  map.put("flags_mk", Res.drawable.flags_mk)
  map.put("flags_ml", Res.drawable.flags_ml)
  map.put("flags_mm", Res.drawable.flags_mm)
  map.put("flags_mn", Res.drawable.flags_mn)
  map.put("flags_mo", Res.drawable.flags_mo)
  map.put("flags_mp", Res.drawable.flags_mp)
  map.put("flags_mq", Res.drawable.flags_mq)
  map.put("flags_mr", Res.drawable.flags_mr)
  map.put("flags_ms", Res.drawable.flags_ms)
  map.put("flags_mt", Res.drawable.flags_mt)
  map.put("flags_mu", Res.drawable.flags_mu)
  map.put("flags_mv", Res.drawable.flags_mv)
  map.put("flags_mw", Res.drawable.flags_mw)
  map.put("flags_mx", Res.drawable.flags_mx)
  map.put("flags_my", Res.drawable.flags_my)
  map.put("flags_mz", Res.drawable.flags_mz)
  map.put("flags_na", Res.drawable.flags_na)
  // The map grows by at most one hundred entries per call: one hundred new keys when it starts
  // empty, fewer when some of these names are already present.
  map.put("flags_nc", Res.drawable.flags_nc)
  map.put("flags_ne", Res.drawable.flags_ne)
  map.put("flags_nf", Res.drawable.flags_nf)
  map.put("flags_ng", Res.drawable.flags_ng)
  map.put("flags_ni", Res.drawable.flags_ni)
  map.put("flags_nl", Res.drawable.flags_nl)
  map.put("flags_no", Res.drawable.flags_no)
  map.put("flags_np", Res.drawable.flags_np)
  map.put("flags_nr", Res.drawable.flags_nr)
  map.put("flags_nu", Res.drawable.flags_nu)
  // The function keeps no reference to map once it returns; the map belongs to the caller, and all
  // this function does to it is add these string-to-handle pairs.
  map.put("flags_nz", Res.drawable.flags_nz)
  map.put("flags_om", Res.drawable.flags_om)
  map.put("flags_pa", Res.drawable.flags_pa)
  map.put("flags_pe", Res.drawable.flags_pe)
  map.put("flags_pf", Res.drawable.flags_pf)
  map.put("flags_pg", Res.drawable.flags_pg)
  map.put("flags_ph", Res.drawable.flags_ph)
  map.put("flags_pk", Res.drawable.flags_pk)
  map.put("flags_pl", Res.drawable.flags_pl)
  map.put("flags_pm", Res.drawable.flags_pm)
  // The keys are literals, not derived from the properties: renaming a property updates the
  // reference on the right of each put but leaves its key text unchanged, so the two must be
  // edited together.
  map.put("flags_pn", Res.drawable.flags_pn)
  map.put("flags_pr", Res.drawable.flags_pr)
  map.put("flags_ps", Res.drawable.flags_ps)
  map.put("flags_pt", Res.drawable.flags_pt)
  map.put("flags_pw", Res.drawable.flags_pw)
  map.put("flags_py", Res.drawable.flags_py)
  map.put("flags_qa", Res.drawable.flags_qa)
  map.put("flags_re", Res.drawable.flags_re)
  map.put("flags_rn", Res.drawable.flags_rn)
  // This is the last put; a property declared above but given no put here still works when read
  // directly, yet a lookup through the filled map will not find it, so each new flag needs both a
  // declaration and a line here.
  map.put("flags_ro", Res.drawable.flags_ro)
}
