#!/usr/bin/env python3
"""Writes the stand-in IP database ipv4_china_city_district_usage_type.ipdb beside this script.

A small generated file in the ipdb format that net.ipip.ipdb.Reader reads, standing in for the
commercial database: two IPv4 ranges with made-up values, every other address not found.
"""
import json
import os
import struct

FIELDS = ["country_name", "region_name", "city_name", "district_name", "china_admin_code",
          "isp_domain", "latitude", "longitude", "usage_type", "owner_domain", "continent_code",
          "country_code", "idd_code", "timezone", "utc_offset"]
RANGES = [
    ("36.110.0.0/16", ["中国", "北京", "北京", "海淀区", "110108", "电信", "39.959912", "116.298056",
                       "DC", "example.cn", "AP", "CN", "86", "Asia/Shanghai", "UTC+8"]),
    ("101.80.0.0/12", ["中国", "上海", "上海", "浦东新区", "310115", "联通", "31.221517", "121.544379",
                       "HOME", "", "AP", "CN", "86", "Asia/Shanghai", "UTC+8"]),
]


def main():
    nodes = [[None, None] for _ in range(97)]  # 80 steps on child 0, then 16 on child 1, lead to the IPv4 root
    for i in range(96):
        nodes[i][0 if i < 80 else 1] = i + 1
    records = bytearray(b"\0\0")  # offset 0 would read as "not found"
    leaves = []
    for cidr, values in RANGES:
        ip, bits = cidr.split("/")
        number = struct.unpack(">I", bytes(int(p) for p in ip.split(".")))[0]
        node = 96
        for i in range(int(bits) - 1):
            bit = (number >> (31 - i)) & 1
            if nodes[node][bit] is None:
                nodes[node][bit] = len(nodes)
                nodes.append([None, None])
            node = nodes[node][bit]
        text = "\t".join(values).encode("utf-8")
        leaves.append((node, (number >> (32 - int(bits))) & 1, len(records)))
        records += struct.pack(">H", len(text)) + text
    count = len(nodes)
    for node, bit, offset in leaves:
        nodes[node][bit] = count + offset
    tree = b"".join(struct.pack(">II", *(count if c is None else c for c in n)) for n in nodes)
    meta = json.dumps({"build": 1765929600, "ip_version": 1, "languages": {"CN": 0},
                       "node_count": count, "total_size": len(tree) + len(records),
                       "fields": FIELDS}).encode("utf-8")
    path = os.path.join(os.path.dirname(os.path.abspath(__file__)),
                        "ipv4_china_city_district_usage_type.ipdb")
    with open(path, "wb") as f:
        f.write(struct.pack(">I", len(meta)) + meta + tree + bytes(records))


if __name__ == "__main__":
    main()
