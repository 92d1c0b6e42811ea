-- Calls every function once; the comment after each call is the value it prints.
SELECT get_ua_phone_mode('Mozilla/5.0 (Linux; Android 10; MI 9 Build/QKQ1.190825.002; wv) AppleWebKit/537.36');  -- mi9
SELECT get_url_para('a=1&b=2', 'b'), get_url_para('/item/123', 'id');  -- 2  123
SELECT hbase_rowkey('a', 1);  -- 027c3429f98f7c39bab027549e1b9c7b
SELECT is_dxm('1.2.3.4'), is_dxm_v5('a-1._b.c.d'), is_dxm_v5('a.b.c');  -- 1.2.3.4  a-1._b.c.d  NULL
SELECT json_str_convert_list('{"a":{"x":1},"b":[1,2],"c":3}');  -- ["{\"x\":1}","1","2"]
SELECT get_json_merge_minus('{"x":3}', '{"x":1,"y":2}'), get_json_merge_minus('', '{"x":1,"y":-2}');  -- {"x":2,"y":-2}  {"y":2,"x":-1}
SELECT get_json_merge_plus('{"x":3,"y":1}', '{"x":-3,"z":5}');  -- {"z":5,"y":1}
SELECT long_convert_ip(16909060);  -- 1.2.3.4
SELECT string_diff('a,b', 'b,c', ','), string_distinct('a,,b,a', ','), string_intersection('a,b,c', 'b,c,d', ',');  -- a|c  a,b  b,c|2
SELECT string_union_truncate('a,b', 'b,c,d', ',', 3);  -- a,b,c
SELECT url_decode('a%20b%E4%B8%AD', 'utf-8');  -- a b中
SELECT vector_avg('1,2;3', ';', ',');  -- 2.0,1.0
SELECT get_list_convert_json_str(array('{"a":1}', '{"b":"2"}'));  -- {"a":1,"b":2}
SELECT get_list_key_num('{"a":1,"b":{"c":2}}'), get_list_top_num_str('{"a":3,"b":1,"c":2}', 2);  -- 2  a,b
SELECT get_ip_cityinfo('36.110.1.2'), get_ip_cityinfo('8.8.8');  -- ["中国","北京","北京","海淀区",...]  NULL
