#!/usr/bin/env python3
"""Writes the app's placeholder art: small solid-shape PNGs (drawable/, mipmap/) and one-colour
GIFs (assets/guide/) and the how-to PNGs of assets/document/. Plain shapes only, no external art. Run from the repo root:
    python3 tools/make_placeholder_art.py
"""
import os, struct, zlib

RES = "src/main/res"
S = 48          # icon size in px
SS = 4          # supersampling for smooth edges


def png(path, pixels, w, h):
    raw = b"".join(b"\x00" + bytes(pixels[y * w * 4:(y + 1) * w * 4]) for y in range(h))
    def chunk(t, d):
        c = struct.pack(">I", len(d)) + t + d
        return c + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def rgb(hexstr):
    hexstr = hexstr.lstrip("#")
    return tuple(int(hexstr[i:i + 2], 16) for i in (0, 2, 4))


# Shape tests on the unit square (x, y in 0..1, y down). True = inside.
def circle(x, y): return (x - .5) ** 2 + (y - .5) ** 2 <= .42 ** 2
def ring(x, y): return .30 ** 2 <= (x - .5) ** 2 + (y - .5) ** 2 <= .42 ** 2
def square(x, y): return .12 <= x <= .88 and .12 <= y <= .88
def small_square(x, y): return .28 <= x <= .72 and .28 <= y <= .72
def frame(x, y): return square(x, y) and not (.24 <= x <= .76 and .24 <= y <= .76)
def rounded(x, y):
    r, lo, hi = .18, .08, .92
    if not (lo <= x <= hi and lo <= y <= hi): return False
    cx = min(max(x, lo + r), hi - r); cy = min(max(y, lo + r), hi - r)
    return (x - cx) ** 2 + (y - cy) ** 2 <= r * r
def wide(x, y): return .04 <= x <= .96 and .2 <= y <= .8          # flag-like rectangle
def tri_right(x, y): return .25 <= x <= .8 and abs(y - .5) <= (.8 - x) * .6
def tri_left(x, y): return tri_right(1 - x, y)
def tri_up(x, y): return tri_right(y, x) if False else (.25 <= (1 - y) <= .8 and abs(x - .5) <= (.8 - (1 - y)) * .6)
def tri_down(x, y): return tri_up(x, 1 - y)
def pause(x, y): return .2 <= y <= .8 and (.25 <= x <= .42 or .58 <= x <= .75)
def chevron_left(x, y):
    d = abs(y - .5)
    return .1 <= y <= .9 and abs(x - (.32 + d * .7)) <= .08
def chevron_right(x, y): return chevron_left(1 - x, y)
def double_left(x, y): return (.1 <= x <= .5 and abs(y - .5) <= (x - .1) * .9) or (.5 <= x <= .9 and abs(y - .5) <= (x - .5) * .9)
def double_right(x, y): return double_left(1 - x, y)
def cross(x, y): return .15 <= x <= .85 and .15 <= y <= .85 and (abs(x - y) <= .07 or abs(x + y - 1) <= .07)
def plus(x, y): return (abs(x - .5) <= .07 and .15 <= y <= .85) or (abs(y - .5) <= .07 and .15 <= x <= .85)
def bars(x, y): return .15 <= x <= .85 and any(abs(y - c) <= .06 for c in (.28, .5, .72))
def dots(x, y): return any((x - c) ** 2 + (y - .5) ** 2 <= .08 ** 2 for c in (.22, .5, .78))
def check(x, y):
    return (abs((y - .55) - (x - .22)) <= .08 and .22 <= x <= .42) or (abs((y - .75) + (x - .42) * 1.3) <= .09 and .42 <= x <= .82)
def check_circle(x, y): return circle(x, y)  # filled disc; the check is cut out below
def mic(x, y):
    return ((x - .5) ** 2 / .15 ** 2 + (y - .38) ** 2 / .25 ** 2 <= 1) or (abs(x - .5) <= .04 and .6 <= y <= .85) or (.3 <= x <= .7 and .82 <= y <= .88)
def bolt(x, y): return square(x, y) and (abs((x - .5) + (y - .5) * .6) <= .12)


def draw(path, shape, color, hole=None, hole_color=None, size=S):
    col = rgb(color)
    hcol = rgb(hole_color) if hole_color else None
    px = []
    for j in range(size):
        for i in range(size):
            cov = 0; hcov = 0
            for sj in range(SS):
                for si in range(SS):
                    x = (i + (si + .5) / SS) / size; y = (j + (sj + .5) / SS) / size
                    if shape(x, y):
                        if hole and hole(x, y): hcov += 1
                        else: cov += 1
            n = SS * SS
            if hcov and hcol:
                a = (cov + hcov) / n
                c = tuple(round((col[k] * cov + hcol[k] * hcov) / max(cov + hcov, 1)) for k in range(3))
                px += [*c, round(a * 255)]
            else:
                px += [*col, round(cov / n * 255)]
    png(path if path.startswith("src/") else os.path.join(RES, path), px, size, size)


PURPLE, GRAY, LIGHT, BLACK, WHITE = "#6C5FEA", "#BDBDBD", "#E0E0E0", "#333333", "#FFFFFF"

ART = {
    # names the code uses
    "ic_batch_delete_y": (square, "#F05454"), "ic_batch_delete_n": (square, GRAY),
    "ic_batch_move_y": (rounded, PURPLE), "ic_batch_move_n": (rounded, GRAY),
    "ic_befor": (circle, "#F56491"), "ic_start": (pause, "#F56491"), "ic_stop": (tri_right, "#F56491"),
    "ic_full_screen": (frame, PURPLE), "ic_full_screen_n": (small_square, GRAY),
    "ic_icon_voice_folder": (rounded, "#F9C43A"), "ic_icon_voice_file": (circle, "#4D82FF"),
    "ic_icon_voice_play": (pause, PURPLE), "ic_icon_voice_stop": (tri_right, "#FF9A2E"),
    "ic_pay_ali_y": (circle, "#1677FF"), "ic_pay_ali_n": (ring, GRAY),
    "ic_pay_wechat_y": (circle, "#0DD456"), "ic_pay_wechat_n": (ring, GRAY),
    "ic_play_speaker": (circle, PURPLE), "ic_play_receiver": (square, "#26A69A"),
    "ic_play_start": (pause, PURPLE), "ic_play_stop": (tri_right, "#FF9A2E"),
    "ic_select_y": (check_circle, PURPLE, check, WHITE), "ic_select_n": (ring, GRAY),
    "ic_select_video_y": (check_circle, PURPLE, check, WHITE), "ic_select_video_n": (ring, WHITE),
    "ic_to_copy": (rounded, GRAY), "ic_to_copy_y": (rounded, PURPLE),
    "ic_to_translation": (circle, GRAY), "ic_to_translation_y": (circle, PURPLE),
    "ic_vip_page_power_item_0": (rounded, "#F05454"), "ic_vip_page_power_item_1": (rounded, "#FF9A2E"),
    "ic_vip_page_power_item_2": (rounded, "#F9C43A"), "ic_vip_page_power_item_3": (rounded, "#0DD456"),
    "ic_vip_page_power_item_4": (rounded, "#4D82FF"),
    "ic_arrow_left_black": (chevron_left, BLACK),
    "ic_black_arrow_top": (tri_up, BLACK), "ic_black_arrow_bottom": (tri_down, BLACK),
    "picture_icon_arrow_up": (tri_up, WHITE), "picture_icon_arrow_down": (tri_down, WHITE),
    "picture_icon_audio": (circle, "#FF9A2E"), "picture_icon_camera": (square, "#4D82FF"),
    "picture_icon_video": (tri_right, "#F05454"),
    # the layouts' own icons
    "ic_search": (ring, "#9E9E9E"), "ic_close_hui": (cross, "#9E9E9E"),
    "ic_files_menu": (bars, BLACK), "ic_files_yun": (circle, "#4D82FF"),
    "ic_more": (dots, "#9E9E9E"), "ic_share": (tri_right, "#0DD456"), "ic_to_share": (tri_right, "#0DD456"),
    "ic_preview_page_info": (ring, "#4D82FF"), "ic_play_back": (double_left, BLACK),
    "ic_play_forward": (double_right, BLACK), "ic_play_speed_up": (bolt, "#FF9A2E"),
    "ic_to_tailoring": (cross, "#26A69A"), "ic_record_page_save": (check, "#0DD456"),
    "ic_record_page_re_record": (ring, "#FF9A2E"), "ic_record": (circle, "#F05454"),
    "ic_text_to_voice_page_clean": (cross, "#F05454"), "ic_text_material": (rounded, "#F9C43A"),
    "ic_text_to_audio_anchor": (circle, "#4D82FF"), "ic_text_to_audio_voice": (mic, PURPLE),
    "ic_swop_language": (double_right, PURPLE), "ic_voice_mic": (mic, WHITE),
    "ic_calibration": (plus, BLACK), "ic_tick": (check, PURPLE), "ic_user_page_vip_icon": (rounded, "#F9C43A"),
    "ic_tools_page_audio_format": (rounded, "#4D82FF"), "ic_tools_page_audio_merge": (plus, "#0DD456"),
    "ic_tools_page_audio_to_segmentation": (bars, "#FF9A2E"), "ic_tools_page_audio_to_tailoring": (cross, "#26A69A"),
    "ic_tools_page_audio_to_translation": (mic, PURPLE), "ic_tools_page_text_to_translation": (square, "#F05454"),
    "ic_tools_page_video_to_audio": (tri_right, "#4D82FF"), "ic_tools_page_video_to_text": (tri_right, PURPLE),
    "ic_chizi_ic": (wide, "#F9C43A"), "ic_juli_ic": (double_right, "#26A69A"), "ic_liangjiaoqi_ic": (ring, "#F05454"),
    "ic_import_page_all_file": (rounded, "#4D82FF"),
    "ic_login_qq": (circle, "#12B7F5"), "ic_login_wechat": (circle, "#0DD456"),
    "ic_wechat_zf_item_wechat_icon": (circle, "#0DD456"), "ic_wechat_zf_reload": (ring, "#0DD456"),
    "ic_wechat_zf_down_arrow": (tri_down, BLACK), "ic_wechat_zf_item_note": (rounded, "#F9C43A"),
    "ic_wechat_zf_item_only": (circle, "#4D82FF"), "ic_wechat_zf_item_original": (tri_right, PURPLE),
    "ic_wechat_float_dialog_item_close": (cross, "#9E9E9E"),
    # frames of anim_wechat_zf_item_play (a growing bar: 0 = idle)
    "ic_wechat_zf_item_play_0": (lambda x, y: .2 <= x <= .35 and .35 <= y <= .65, "#0DD456"),
    "ic_wechat_zf_item_play_1": (lambda x, y: .2 <= x <= .5 and .35 <= y <= .65, "#0DD456"),
    "ic_wechat_zf_item_play_2": (lambda x, y: .2 <= x <= .65 and .35 <= y <= .65, "#0DD456"),
    "ic_wechat_zf_item_play_3": (lambda x, y: .2 <= x <= .8 and .35 <= y <= .65, "#0DD456"),
}

MIPMAP = {
    "ic_country_1": (wide, "#E53935"), "ic_country_2": (wide, "#1E4DB7"), "ic_zh_yue": (wide, "#FF9A2E"),
    "ic_vip_avatar_1": (circle, "#F05454"), "ic_vip_avatar_2": (circle, "#FF9A2E"),
    "ic_vip_avatar_3": (circle, "#0DD456"), "ic_vip_avatar_4": (circle, "#4D82FF"),
    "ic_vip_avatar_5": (circle, PURPLE),
}


def gif(path, color, w=32, h=32):
    """A one-frame GIF89a of one solid colour (2-entry palette, LZW min code size 2)."""
    r, g, b = rgb(color)
    codes, bits = [], []
    # LZW with clear code 4, end code 5, every pixel index 0; a clear before each 128 pixels
    # keeps the code width at 3 bits.
    total = w * h
    out = []
    done = 0
    while done < total:
        out.append(4)
        n = min(128, total - done)
        out += [0] * n
        done += n
    out.append(5)
    acc, nbits, data = 0, 0, bytearray()
    for c in out:
        acc |= c << nbits; nbits += 3
        while nbits >= 8:
            data.append(acc & 0xff); acc >>= 8; nbits -= 8
    if nbits: data.append(acc & 0xff)
    blocks = b"".join(bytes([len(data[i:i + 255])]) + bytes(data[i:i + 255]) for i in range(0, len(data), 255))
    g_ = (b"GIF89a" + struct.pack("<HHBBB", w, h, 0x80, 0, 0) + bytes([r, g, b, 0, 0, 0])
          + b"," + struct.pack("<HHHHB", 0, 0, w, h, 0) + b"\x02" + blocks + b"\x00;")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(g_)


if __name__ == "__main__":
    for name, spec in ART.items():
        draw(f"drawable/{name}.png", *spec)
    for name, spec in MIPMAP.items():
        draw(f"mipmap/{name}.png", *spec)
    for i, c in enumerate(["#6C5FEA", "#4D82FF", "#0DD456", "#FF9A2E"], 1):
        gif(f"src/main/assets/guide/guide_{i}.gif", c)
    # ImportDocumentActivity's how-to pictures (placeholders: one rounded card each)
    for i, c in enumerate(["#4D82FF", "#0DD456", "#FF9A2E"], 1):
        draw(f"src/main/assets/document/document{i}.png", rounded, c, size=96)
