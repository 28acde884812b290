/*
 * Declares drawable resources as lazily built extension properties on Res.drawable, plus a
 * function that gathers them into a map keyed by name. Each property pairs an id of the form
 * "drawable:<name>" with one file path under the shared MD prefix, and carries an integer in a
 * ResourceContentHash annotation on its delegate. No entry is built until its property is first
 * read, either by a caller such as painterResource or by the collect function, which reads all of
 * them. In each entry the property name, the id suffix and the map key match, while the file name
 * turns each underscore into a hyphen.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package tornetor.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix for every file path below. It ends in a slash, so "${MD}drawable/flags-rs.png" expands to
 * "composeResources/tornetor.shared.generated.resources/drawable/flags-rs.png". Changing it moves the
 * lookup location for all entries at once. The packaged files must sit under the same directory,
 * or every load fails.
 */
private const val MD: String = "composeResources/tornetor.shared.generated.resources/"

@delegate:ResourceContentHash(-610314349)
public val Res.drawable.flags_rs: DrawableResource by lazy {
    // The id keeps the underscore of the property name while the file name uses a hyphen (flags_rs
    // versus flags-rs.png), so renaming either side alone breaks the pairing. The empty qualifier
    // set makes this the only variant, picked regardless of locale, theme or density. The two -1
    // values are the offset and size, so the whole file is read rather than a slice of it.
    DrawableResource("drawable:flags_rs", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-rs.png", -1, -1),
    ))
}

/**
 * by lazy without a mode argument is synchronized, so if two threads read flags_ru for the first
 * time together, the DrawableResource is built once and both threads receive the same instance.
 */
@delegate:ResourceContentHash(-681086644)
public val Res.drawable.flags_ru: DrawableResource by lazy {
    // Traced for this entry: id "drawable:flags_ru", path
    // "composeResources/tornetor.shared.generated.resources/drawable/flags-ru.png", map key
    // "flags_ru". The key is the id with its "drawable:" prefix removed, and the path is the only
    // part that names a real file.
    DrawableResource("drawable:flags_ru", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ru.png", -1, -1),
    ))
}

/**
 * An extension property cannot have a backing field, so the lazy delegate is held at file level.
 * Every read of Res.drawable.flags_rw, from any caller, shares that one delegate and the one
 * object it builds.
 */
@delegate:ResourceContentHash(1296781108)
public val Res.drawable.flags_rw: DrawableResource by lazy {
    DrawableResource("drawable:flags_rw", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-rw.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1475317771)
public val Res.drawable.flags_sa: DrawableResource by lazy {
    DrawableResource("drawable:flags_sa", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sa.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1421848813)
public val Res.drawable.flags_sb: DrawableResource by lazy {
    DrawableResource("drawable:flags_sb", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sb.png", -1, -1),
    ))
}

/**
 * Referring to Res.drawable or importing this property builds nothing; only evaluating
 * Res.drawable.flags_sc runs the block below.
 */
@delegate:ResourceContentHash(-66975923)
public val Res.drawable.flags_sc: DrawableResource by lazy {
    DrawableResource("drawable:flags_sc", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sc.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1165158222)
public val Res.drawable.flags_sd: DrawableResource by lazy {
    DrawableResource("drawable:flags_sd", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sd.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(754792735)
public val Res.drawable.flags_se: DrawableResource by lazy {
    DrawableResource("drawable:flags_se", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-se.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1550337549)
public val Res.drawable.flags_sg: DrawableResource by lazy {
    DrawableResource("drawable:flags_sg", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sg.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(2133901718)
public val Res.drawable.flags_sh: DrawableResource by lazy {
    DrawableResource("drawable:flags_sh", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sh.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1247749753)
public val Res.drawable.flags_si: DrawableResource by lazy {
    DrawableResource("drawable:flags_si", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-si.png", -1, -1),
    ))
}

/**
 * The path is an ordinary string, so a file name written as flags_sj.png in place of flags-sj.png
 * still compiles and only fails when the image is loaded.
 */
@delegate:ResourceContentHash(-385826336)
public val Res.drawable.flags_sj: DrawableResource by lazy {
    DrawableResource("drawable:flags_sj", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sj.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(367262336)
public val Res.drawable.flags_sk: DrawableResource by lazy {
    DrawableResource("drawable:flags_sk", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sk.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1434422548)
public val Res.drawable.flags_sl: DrawableResource by lazy {
    DrawableResource("drawable:flags_sl", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sl.png", -1, -1),
    ))
}

/**
 * If the block below threw, the synchronized lazy would not cache the failure, and the next read
 * of flags_sm would run the block again.
 */
@delegate:ResourceContentHash(-27580985)
public val Res.drawable.flags_sm: DrawableResource by lazy {
    DrawableResource("drawable:flags_sm", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sm.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-436874592)
public val Res.drawable.flags_sn: DrawableResource by lazy {
    DrawableResource("drawable:flags_sn", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sn.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1941226132)
public val Res.drawable.flags_so: DrawableResource by lazy {
    DrawableResource("drawable:flags_so", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-so.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(218708753)
public val Res.drawable.flags_sr: DrawableResource by lazy {
    DrawableResource("drawable:flags_sr", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sr.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1049119515)
public val Res.drawable.flags_ss: DrawableResource by lazy {
    DrawableResource("drawable:flags_ss", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ss.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(293436412)
public val Res.drawable.flags_st: DrawableResource by lazy {
    DrawableResource("drawable:flags_st", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-st.png", -1, -1),
    ))
}

/**
 * The id text is spelled out rather than taken from the property name, so renaming flags_sv means
 * editing the property, the id and the map key one by one, and nothing checks that the three
 * spellings agree.
 */
@delegate:ResourceContentHash(415624087)
public val Res.drawable.flags_sv: DrawableResource by lazy {
    DrawableResource("drawable:flags_sv", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sv.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-487831167)
public val Res.drawable.flags_sx: DrawableResource by lazy {
    DrawableResource("drawable:flags_sx", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sx.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1057409825)
public val Res.drawable.flags_sy: DrawableResource by lazy {
    DrawableResource("drawable:flags_sy", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sy.png", -1, -1),
    ))
}

/**
 * Repeated reads return the identical object, so flags_sz stays stable by identity, for example
 * across recompositions that pass it to painterResource again.
 */
@delegate:ResourceContentHash(-1038522738)
public val Res.drawable.flags_sz: DrawableResource by lazy {
    DrawableResource("drawable:flags_sz", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-sz.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-784879948)
public val Res.drawable.flags_tc: DrawableResource by lazy {
    DrawableResource("drawable:flags_tc", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tc.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1963551684)
public val Res.drawable.flags_td: DrawableResource by lazy {
    DrawableResource("drawable:flags_td", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-td.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(541563314)
public val Res.drawable.flags_tf: DrawableResource by lazy {
    DrawableResource("drawable:flags_tf", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tf.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1611957425)
public val Res.drawable.flags_tg: DrawableResource by lazy {
    DrawableResource("drawable:flags_tg", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tg.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1614471250)
public val Res.drawable.flags_th: DrawableResource by lazy {
    DrawableResource("drawable:flags_th", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-th.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-353812884)
public val Res.drawable.flags_tj: DrawableResource by lazy {
    DrawableResource("drawable:flags_tj", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tj.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1073195606)
public val Res.drawable.flags_tk: DrawableResource by lazy {
    DrawableResource("drawable:flags_tk", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tk.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-677028045)
public val Res.drawable.flags_tl: DrawableResource by lazy {
    DrawableResource("drawable:flags_tl", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tl.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1366251059)
public val Res.drawable.flags_tm: DrawableResource by lazy {
    DrawableResource("drawable:flags_tm", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tm.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1458631427)
public val Res.drawable.flags_tn: DrawableResource by lazy {
    DrawableResource("drawable:flags_tn", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tn.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(229904155)
public val Res.drawable.flags_to: DrawableResource by lazy {
    DrawableResource("drawable:flags_to", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-to.png", -1, -1),
    ))
}

/**
 * Worked trace: the first painterResource(Res.drawable.flags_tr) call evaluates this property as
 * its argument, which builds a resource whose one item points at the flags-tr.png path under MD.
 * Later calls receive that same resource without rebuilding it.
 */
@delegate:ResourceContentHash(-1336088008)
public val Res.drawable.flags_tr: DrawableResource by lazy {
    DrawableResource("drawable:flags_tr", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tr.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-62219508)
public val Res.drawable.flags_tt: DrawableResource by lazy {
    DrawableResource("drawable:flags_tt", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tt.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1343000573)
public val Res.drawable.flags_tv: DrawableResource by lazy {
    DrawableResource("drawable:flags_tv", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tv.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1845511579)
public val Res.drawable.flags_tw: DrawableResource by lazy {
    DrawableResource("drawable:flags_tw", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tw.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-664474579)
public val Res.drawable.flags_tz: DrawableResource by lazy {
    DrawableResource("drawable:flags_tz", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-tz.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(191390078)
public val Res.drawable.flags_ua: DrawableResource by lazy {
    DrawableResource("drawable:flags_ua", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ua.png", -1, -1),
    ))
}

/**
 * A lookup through the map uses the key "flags_ug". The hyphenated "flags-ug" from the file name
 * is not a key and finds nothing.
 */
@delegate:ResourceContentHash(-2100201286)
public val Res.drawable.flags_ug: DrawableResource by lazy {
    DrawableResource("drawable:flags_ug", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ug.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1833062685)
public val Res.drawable.flags_um: DrawableResource by lazy {
    DrawableResource("drawable:flags_um", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-um.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(50570205)
public val Res.drawable.flags_us: DrawableResource by lazy {
    DrawableResource("drawable:flags_us", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-us.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(68620591)
public val Res.drawable.flags_uy: DrawableResource by lazy {
    DrawableResource("drawable:flags_uy", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-uy.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(164380621)
public val Res.drawable.flags_uz: DrawableResource by lazy {
    DrawableResource("drawable:flags_uz", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-uz.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(713296501)
public val Res.drawable.flags_va: DrawableResource by lazy {
    DrawableResource("drawable:flags_va", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-va.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-549917442)
public val Res.drawable.flags_vc: DrawableResource by lazy {
    DrawableResource("drawable:flags_vc", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-vc.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-756548052)
public val Res.drawable.flags_ve: DrawableResource by lazy {
    DrawableResource("drawable:flags_ve", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ve.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-607067440)
public val Res.drawable.flags_vg: DrawableResource by lazy {
    DrawableResource("drawable:flags_vg", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-vg.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-207025363)
public val Res.drawable.flags_vi: DrawableResource by lazy {
    DrawableResource("drawable:flags_vi", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-vi.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(390551255)
public val Res.drawable.flags_vn: DrawableResource by lazy {
    DrawableResource("drawable:flags_vn", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-vn.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1256360575)
public val Res.drawable.flags_vu: DrawableResource by lazy {
    DrawableResource("drawable:flags_vu", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-vu.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1567408089)
public val Res.drawable.flags_wf: DrawableResource by lazy {
    DrawableResource("drawable:flags_wf", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-wf.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-739934212)
public val Res.drawable.flags_ws: DrawableResource by lazy {
    DrawableResource("drawable:flags_ws", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ws.png", -1, -1),
    ))
}

/**
 * flags_xk falls between flags_ws and flags_ye, keeping the alphabetical run that the puts in the
 * collect function follow.
 */
@delegate:ResourceContentHash(928503749)
public val Res.drawable.flags_xk: DrawableResource by lazy {
    DrawableResource("drawable:flags_xk", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-xk.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-104601072)
public val Res.drawable.flags_ye: DrawableResource by lazy {
    DrawableResource("drawable:flags_ye", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-ye.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(1324508925)
public val Res.drawable.flags_yt: DrawableResource by lazy {
    DrawableResource("drawable:flags_yt", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-yt.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(654261455)
public val Res.drawable.flags_za: DrawableResource by lazy {
    DrawableResource("drawable:flags_za", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-za.png", -1, -1),
    ))
}

/**
 * flags_zm and flags_zw end the flags run. The icon entries come next because names starting with
 * "i" sort after those starting with "f".
 */
@delegate:ResourceContentHash(-1010785783)
public val Res.drawable.flags_zm: DrawableResource by lazy {
    DrawableResource("drawable:flags_zm", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-zm.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-230660444)
public val Res.drawable.flags_zw: DrawableResource by lazy {
    DrawableResource("drawable:flags_zw", setOf(
        ResourceItem(setOf(), "${MD}drawable/flags-zw.png", -1, -1),
    ))
}

/**
 * "icon", "icon_dark" and "icon_light" are three separate resources, each with one unqualified
 * variant. Nothing here switches between them by theme, so the caller has to pick one.
 */
@delegate:ResourceContentHash(-155940414)
public val Res.drawable.icon: DrawableResource by lazy {
    DrawableResource("drawable:icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-1530813181)
public val Res.drawable.icon_dark: DrawableResource by lazy {
    DrawableResource("drawable:icon_dark", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon-dark.png", -1, -1),
    ))
}

/**
 * Shares its stem with icon_foreground_svg below but has its own id and PNG path, so the two load
 * separately, and a lookup for "icon_foreground" never returns the SVG.
 */
@delegate:ResourceContentHash(1341622008)
public val Res.drawable.icon_foreground: DrawableResource by lazy {
    DrawableResource("drawable:icon_foreground", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon-foreground.png", -1, -1),
    ))
}

/**
 * The one SVG entry. The "_svg" suffix is part of its name and id, while the extension appears
 * only in the path "drawable/icon-foreground-svg.svg".
 */
@delegate:ResourceContentHash(214667264)
public val Res.drawable.icon_foreground_svg: DrawableResource by lazy {
    DrawableResource("drawable:icon_foreground_svg", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon-foreground-svg.svg", -1, -1),
    ))
}

@delegate:ResourceContentHash(1162641371)
public val Res.drawable.icon_light: DrawableResource by lazy {
    DrawableResource("drawable:icon_light", setOf(
        ResourceItem(setOf(), "${MD}drawable/icon-light.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(-12552659)
public val Res.drawable.instagram: DrawableResource by lazy {
    DrawableResource("drawable:instagram", setOf(
        ResourceItem(setOf(), "${MD}drawable/instagram.png", -1, -1),
    ))
}

/**
 * This entry points at an .xml file rather than a PNG. It shares the DrawableResource type
 * with the PNG entries, so the type alone does not tell a caller the file format.
 */
@delegate:ResourceContentHash(1042813019)
public val Res.drawable.languages: DrawableResource by lazy {
    DrawableResource("drawable:languages", setOf(
        ResourceItem(setOf(), "${MD}drawable/languages.xml", -1, -1),
    ))
}

/**
 * SupportScreenSingletons passes Res.drawable.send to painterResource for its send image, so
 * renaming this property breaks that call. The "send" key in the collect function has to be
 * renamed with it to keep name lookups working.
 */
@delegate:ResourceContentHash(-2144044385)
public val Res.drawable.send: DrawableResource by lazy {
    DrawableResource("drawable:send", setOf(
        ResourceItem(setOf(), "${MD}drawable/send.png", -1, -1),
    ))
}

@delegate:ResourceContentHash(2013273084)
public val Res.drawable.telegram: DrawableResource by lazy {
    DrawableResource("drawable:telegram", setOf(
        ResourceItem(setOf(), "${MD}drawable/telegram.png", -1, -1),
    ))
}

/**
 * upload is the last property in this file and the last put in the collect function, so a new
 * drawable sorting after it goes at the end of both lists.
 */
@delegate:ResourceContentHash(-1086879785)
public val Res.drawable.upload: DrawableResource by lazy {
    DrawableResource("drawable:upload", setOf(
        ResourceItem(setOf(), "${MD}drawable/upload.png", -1, -1),
    ))
}

/**
 * Fills the map with every drawable in this file, keyed by the bare name without the "drawable:"
 * prefix used in the ids. Reading each Res.drawable property here runs its lazy initializer, so
 * after one call all 71 entries exist. put replaces the value on a duplicate key, so if the same
 * name arrives from another call, the later one wins. The keys within this function are all
 * distinct. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  // Keys follow the same alphabetical order as the properties above. A new drawable needs both a
  // property and a put here, or it cannot be found by name through the map.
  map.put("flags_rs", Res.drawable.flags_rs)
  // If a caller already read flags_ru, this put stores the cached instance rather than a new one,
  // so the map and direct reads share the same objects.
  map.put("flags_ru", Res.drawable.flags_ru)
  map.put("flags_rw", Res.drawable.flags_rw)
  map.put("flags_sa", Res.drawable.flags_sa)
  map.put("flags_sb", Res.drawable.flags_sb)
  map.put("flags_sc", Res.drawable.flags_sc)
  map.put("flags_sd", Res.drawable.flags_sd)
  map.put("flags_se", Res.drawable.flags_se)
  map.put("flags_sg", Res.drawable.flags_sg)
  map.put("flags_sh", Res.drawable.flags_sh)
  map.put("flags_si", Res.drawable.flags_si)
  map.put("flags_sj", Res.drawable.flags_sj)
  map.put("flags_sk", Res.drawable.flags_sk)
  map.put("flags_sl", Res.drawable.flags_sl)
  map.put("flags_sm", Res.drawable.flags_sm)
  map.put("flags_sn", Res.drawable.flags_sn)
  map.put("flags_so", Res.drawable.flags_so)
  map.put("flags_sr", Res.drawable.flags_sr)
  map.put("flags_ss", Res.drawable.flags_ss)
  map.put("flags_st", Res.drawable.flags_st)
  map.put("flags_sv", Res.drawable.flags_sv)
  map.put("flags_sx", Res.drawable.flags_sx)
  map.put("flags_sy", Res.drawable.flags_sy)
  map.put("flags_sz", Res.drawable.flags_sz)
  map.put("flags_tc", Res.drawable.flags_tc)
  map.put("flags_td", Res.drawable.flags_td)
  map.put("flags_tf", Res.drawable.flags_tf)
  map.put("flags_tg", Res.drawable.flags_tg)
  map.put("flags_th", Res.drawable.flags_th)
  map.put("flags_tj", Res.drawable.flags_tj)
  map.put("flags_tk", Res.drawable.flags_tk)
  map.put("flags_tl", Res.drawable.flags_tl)
  map.put("flags_tm", Res.drawable.flags_tm)
  map.put("flags_tn", Res.drawable.flags_tn)
  map.put("flags_to", Res.drawable.flags_to)
  map.put("flags_tr", Res.drawable.flags_tr)
  map.put("flags_tt", Res.drawable.flags_tt)
  map.put("flags_tv", Res.drawable.flags_tv)
  map.put("flags_tw", Res.drawable.flags_tw)
  map.put("flags_tz", Res.drawable.flags_tz)
  map.put("flags_ua", Res.drawable.flags_ua)
  map.put("flags_ug", Res.drawable.flags_ug)
  map.put("flags_um", Res.drawable.flags_um)
  map.put("flags_us", Res.drawable.flags_us)
  map.put("flags_uy", Res.drawable.flags_uy)
  map.put("flags_uz", Res.drawable.flags_uz)
  map.put("flags_va", Res.drawable.flags_va)
  map.put("flags_vc", Res.drawable.flags_vc)
  map.put("flags_ve", Res.drawable.flags_ve)
  map.put("flags_vg", Res.drawable.flags_vg)
  map.put("flags_vi", Res.drawable.flags_vi)
  map.put("flags_vn", Res.drawable.flags_vn)
  map.put("flags_vu", Res.drawable.flags_vu)
  map.put("flags_wf", Res.drawable.flags_wf)
  map.put("flags_ws", Res.drawable.flags_ws)
  map.put("flags_xk", Res.drawable.flags_xk)
  map.put("flags_ye", Res.drawable.flags_ye)
  map.put("flags_yt", Res.drawable.flags_yt)
  map.put("flags_za", Res.drawable.flags_za)
  map.put("flags_zm", Res.drawable.flags_zm)
  map.put("flags_zw", Res.drawable.flags_zw)
  // The key "icon" is a prefix of several keys below, but map lookups compare whole strings, so
  // "icon" returns only this entry and never icon_dark or icon_light.
  map.put("icon", Res.drawable.icon)
  map.put("icon_dark", Res.drawable.icon_dark)
  map.put("icon_foreground", Res.drawable.icon_foreground)
  map.put("icon_foreground_svg", Res.drawable.icon_foreground_svg)
  map.put("icon_light", Res.drawable.icon_light)
  map.put("instagram", Res.drawable.instagram)
  map.put("languages", Res.drawable.languages)
  map.put("send", Res.drawable.send)
  map.put("telegram", Res.drawable.telegram)
  // After this line all 71 keys of this file are present, and entries the map already held under
  // other keys are left alone.
  map.put("upload", Res.drawable.upload)
}
